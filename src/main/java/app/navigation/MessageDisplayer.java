/*
 * Declares a single call that displays a given message string.
 */
package app.navigation;

public interface MessageDisplayer {
	void showMessage(String message);
}
