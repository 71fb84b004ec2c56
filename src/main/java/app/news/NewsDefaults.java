/*
 * isEnabled takes no input and always returns true.
 */
package app.news;

public abstract class NewsDefaults {
    public static boolean isEnabled() {
        return true;
    }
}
