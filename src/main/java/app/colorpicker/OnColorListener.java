package app.colorpicker;

/**
 * Marks the listener ColorPickerView reports the picked color to.
 */
public interface OnColorListener {
}
