package app.di;

public abstract class KycStatusBinding implements n8.e_2 {

    /**
     * Yields UpdateFavoriteSpotUseCase, built by the module from the app scope and
     * PlaceRepositoryImpl.
     */
    public static app.ride.UpdateFavoriteSpotUseCase getKycStatus(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.PlaceRepositoryImpl placeRepository) {
        app.ride.UpdateFavoriteSpotUseCase result =
                module.providePlaceUseCase(appScope, placeRepository);
        return n8.i_2.d(result);
    }
}
