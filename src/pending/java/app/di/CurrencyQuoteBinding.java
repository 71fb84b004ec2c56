/*
 * Supplies a PairingUseCase built by providePairingUseCase from the dispatcher, a ComponentBridge
 * and a FlagHandler, passed in that order.
 */
package app.di;

public abstract class CurrencyQuoteBinding implements dagger.internal.Factory {

    public static anniversary.PairingUseCase getCurrencyQuote(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.bridge.ComponentBridge componentBridge,
            app.bridge.FlagHandler flagHandler) {
        anniversary.PairingUseCase result =
                module.providePairingUseCase(appScope, componentBridge, flagHandler);
        // A null result throws NullPointerException; any other result is returned as is.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
