/*
 * Supplies a PlaceSearchUseCase built by provideLocationTimeUseCase from the dispatcher, a
 * LocationRepository and a ClockRepository.
 */
package app.di;

public abstract class TransferFeeBinding implements dagger.internal.Factory {

    /**
     * Both repositories come from app.place.repository.
     */
    public static app.place2.PlaceSearchUseCase getTransferFee(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.place.repository.LocationRepository locationRepository, app.place.repository.ClockRepository clockRepository) {
        app.place2.PlaceSearchUseCase result = module.provideLocationTimeUseCase(appScope, locationRepository, clockRepository);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
