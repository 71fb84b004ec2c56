/*
 * Receives an EditAddressFragment to inject its dependencies into.
 */
package app.location8;

public interface FragmentInjector {

    void inject(EditAddressFragment fragment);
}
