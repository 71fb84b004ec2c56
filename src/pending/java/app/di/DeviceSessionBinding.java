package app.di;

public abstract class DeviceSessionBinding implements n8.e_2 {

    /**
     * Locator-built with no scope. It consumes the mappers from ProfileTokenBinding and
     * SessionTokenBinding, and its result feeds StatementExportBinding.
     */
    public static placechange.repository.PlaceChangeRequestRepository getDeviceSession(app.data.PlaceRepositoryImpl placeRepository, app.mapper2.PlaceMapper2 placeMapper, app.mapper2.PlaceChangeRequestMapper placeChangeRequestMapper) {
        placechange.repository.PlaceChangeRequestRepository result = ServiceLocator.DefaultServiceLocator.createPlaceChangeRequestRepository(placeRepository, placeMapper, placeChangeRequestMapper);
        return n8.i_2.d(result);
    }
}
