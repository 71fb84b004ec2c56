package app.di;

public abstract class CurrencyQuoteBinding implements n8.e_2 {

    /**
     * Yields PairingUseCase; the module combines the app scope with the component bridge and flag
     * handler.
     */
    public static anniversary.PairingUseCase getCurrencyQuote(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.bridge.ComponentBridge componentBridge,
            app.bridge.FlagHandler flagHandler) {
        anniversary.PairingUseCase result =
                module.providePairingUseCase(appScope, componentBridge, flagHandler);
        return n8.i_2.d(result);
    }
}
