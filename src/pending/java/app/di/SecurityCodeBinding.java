package app.di;

public abstract class SecurityCodeBinding implements n8.e_2 {

    /**
     * Yields RideProductInfoUrlUseCase; besides the scope, its only input is the resource helper.
     */
    public static app.ride.RideProductInfoUrlUseCase getSecurityCode(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.resource.ResourceHelper resourceHelper) {
        app.ride.RideProductInfoUrlUseCase result = module.provideResourceUseCase(appScope, resourceHelper);
        return n8.i_2.d(result);
    }
}
