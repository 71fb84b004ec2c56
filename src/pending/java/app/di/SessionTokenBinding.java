package app.di;

public abstract class SessionTokenBinding implements n8.e_2 {

    /**
     * Takes no inputs; the mapper comes from the default service locator. DeviceSessionBinding
     * consumes it.
     */
    public static app.mapper2.PlaceChangeRequestMapper getSessionToken() {
        app.mapper2.PlaceChangeRequestMapper result = ServiceLocator.DefaultServiceLocator.getPlaceChangeRequestMapper();
        return n8.i_2.d(result);
    }
}
