package app.quick;

/**
 * Marks the object SuofangTimeView hands to its ZoomGestureListener.
 */
public interface ZoomTarget {
}
