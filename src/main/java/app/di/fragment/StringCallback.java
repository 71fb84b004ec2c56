/*
 * Callback with one method, called with a String result value.
 */
package app.di.fragment;

public interface StringCallback {

    void onResult(String value);
}
