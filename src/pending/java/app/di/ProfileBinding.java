package app.di;

public abstract class ProfileBinding implements n8.e_2 {

    /**
     * Yields CodEndUseCase, built by the module from the app scope and ride repository.
     */
    public static app.ride.CodEndUseCase getProfile(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.CodEndUseCase result =
                module.provideRideDataUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
