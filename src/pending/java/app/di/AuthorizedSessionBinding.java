/*
 * Creates the PlaceRepository through ServiceLocator.DefaultServiceLocator.createPlaceRepository
 * from four inputs; unlike the module-based bindings, it takes no dispatcher.
 */
package app.di;

public abstract class AuthorizedSessionBinding implements dagger.internal.Factory {

    /**
     * The PlaceMapper2 argument is the type that ProfileTokenBinding.getProfileToken returns.
     */
    public static app.place.repository.PlaceRepository getAuthorizedSession(app.data.PlaceRepositoryImpl placeRepository, app.mapper2.PlaceMapper2 placeMapper, app.mapper2.LocationInfoMapper locationInfoMapper, app.preferences.PreferenceStorage preferenceStorage) {
        app.place.repository.PlaceRepository result = ServiceLocator.DefaultServiceLocator.createPlaceRepository(placeRepository, placeMapper, locationInfoMapper, preferenceStorage);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
