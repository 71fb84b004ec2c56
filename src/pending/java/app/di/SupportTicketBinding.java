/*
 * Supplies a LocationUseCase built by provideLocationUseCase from the dispatcher and a
 * LocationRepository.
 */
package app.di;

public abstract class SupportTicketBinding implements dagger.internal.Factory {

    /**
     * This is app.place.repository.LocationRepository, not the app.location type that
     * OAuthSessionBinding creates.
     */
    public static app.place2.LocationUseCase getSupportTicket(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.place.repository.LocationRepository locationRepository) {
        app.place2.LocationUseCase result = module.provideLocationUseCase(appScope, locationRepository);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
