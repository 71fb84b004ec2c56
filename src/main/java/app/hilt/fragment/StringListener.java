/*
 * Callback with one method that receives a single String value.
 */
package app.hilt.fragment;

public interface StringListener {
    void onValue(String value);
}
