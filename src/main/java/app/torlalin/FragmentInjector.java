/*
 * Injection entry point; HiltFragment casts its generated component to this type.
 */
package app.torlalin;

public interface FragmentInjector {
    void inject(TorlaLinListFragment fragment);
}
