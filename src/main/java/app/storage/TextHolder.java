/*
 * Declares a text property as a paired setter and getter.
 */
package app.storage;

public interface TextHolder {
    void setText(String text);

    String getText();
}
