/*
 * Supplies a RebookReservationUseCase, built by provideRebookReservationUseCase from the
 * dispatcher and RideRepositoryImpl2.
 */
package app.di;

public abstract class SettlementBinding implements dagger.internal.Factory {

    public static app.ride.RebookReservationUseCase getSettlement(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.RebookReservationUseCase result = module.provideRebookReservationUseCase(appScope, rideRepository);
        // A null from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
