/*
 * Returns the PlaceChangeRequestMapper from ServiceLocator.DefaultServiceLocator, taking no
 * inputs; DeviceSessionBinding takes this type as an input.
 */
package app.di;

public abstract class SessionTokenBinding implements dagger.internal.Factory {

    public static app.mapper2.PlaceChangeRequestMapper getSessionToken() {
        app.mapper2.PlaceChangeRequestMapper result = ServiceLocator.DefaultServiceLocator.getPlaceChangeRequestMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
