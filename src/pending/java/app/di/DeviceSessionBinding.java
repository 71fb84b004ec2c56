/*
 * Creates a PlaceChangeRequestRepository through ServiceLocator.DefaultServiceLocator from a
 * PlaceRepositoryImpl and two mappers, with no dispatcher.
 */
package app.di;

public abstract class DeviceSessionBinding implements dagger.internal.Factory {

    /**
     * The two mapper types are the ones ProfileTokenBinding and SessionTokenBinding return, and
     * the result type is the input StatementExportBinding takes.
     */
    public static placechange.repository.PlaceChangeRequestRepository getDeviceSession(app.data.PlaceRepositoryImpl placeRepository, app.mapper2.PlaceMapper2 placeMapper, app.mapper2.PlaceChangeRequestMapper placeChangeRequestMapper) {
        placechange.repository.PlaceChangeRequestRepository result = ServiceLocator.DefaultServiceLocator.createPlaceChangeRequestRepository(placeRepository, placeMapper, placeChangeRequestMapper);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
