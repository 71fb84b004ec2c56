/*
 * Injection contract the fragment base casts its generated component to.
 */
package app.hilt.fragment;

public interface FragmentComponentInjector {
    void inject(UpComingFragment fragmentComponent);
}
