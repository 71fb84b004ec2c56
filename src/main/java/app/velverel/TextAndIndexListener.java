/*
 * Callback pair for edited text and for a chosen integer index.
 */
package app.velverel;

public interface TextAndIndexListener {
    void onTextChanged(String text);

    void onIndexSelected(int index);
}
