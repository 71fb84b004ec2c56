/*
 * Single-method injector that HiltFragment.inject gets by casting its generated component, then
 * calls with the fragment.
 */
package app.delivery.ride;

public interface ActivityInjector {

    void inject(TorlaLinListFragment torlaLinListFragment);

}
