/*
 * Injector contract with one method, which supplies dependencies to a PastHistoryFragment.
 */
package app.di.fragment;

public interface FragmentInjector {
    void inject(PastHistoryFragment fm);
}
