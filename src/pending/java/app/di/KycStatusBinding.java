/*
 * Supplies an UpdateFavoriteSpotUseCase, which providePlaceUseCase produces from the dispatcher
 * and PlaceRepositoryImpl.
 */
package app.di;

public abstract class KycStatusBinding implements dagger.internal.Factory {

    public static app.ride.UpdateFavoriteSpotUseCase getKycStatus(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.PlaceRepositoryImpl placeRepository) {
        app.ride.UpdateFavoriteSpotUseCase result =
                module.providePlaceUseCase(appScope, placeRepository);
        // A null result throws NullPointerException here and is never returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
