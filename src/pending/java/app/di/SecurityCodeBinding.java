/*
 * Supplies a RideProductInfoUrlUseCase built by provideResourceUseCase from the dispatcher and
 * ResourceHelper.
 */
package app.di;

public abstract class SecurityCodeBinding implements dagger.internal.Factory {

    public static app.ride.RideProductInfoUrlUseCase getSecurityCode(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.resource.ResourceHelper resourceHelper) {
        app.ride.RideProductInfoUrlUseCase result = module.provideResourceUseCase(appScope, resourceHelper);
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
