/*
 * Supplies a CodEndUseCase; provideRideDataUseCase builds it from the dispatcher and
 * RideRepositoryImpl2.
 */
package app.di;

public abstract class ProfileBinding implements dagger.internal.Factory {

    public static app.ride.CodEndUseCase getProfile(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.CodEndUseCase result =
                module.provideRideDataUseCase(appScope, rideRepository);
        // A non-null result is returned as is; a null one throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
