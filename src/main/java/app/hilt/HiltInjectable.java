/*
 * Declares one method that injects members into a SenderFragment.
 */
package app.hilt;

public interface HiltInjectable {
    void injectFragment(SenderFragment fragment);
}
