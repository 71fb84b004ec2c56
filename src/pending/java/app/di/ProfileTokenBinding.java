/*
 * Returns the PlaceMapper2 from ServiceLocator.DefaultServiceLocator, taking no inputs;
 * AuthorizedSessionBinding and DeviceSessionBinding take this type.
 */
package app.di;

public abstract class ProfileTokenBinding implements dagger.internal.Factory {

    public static app.mapper2.PlaceMapper2 getProfileToken() {
        app.mapper2.PlaceMapper2 result = ServiceLocator.DefaultServiceLocator.getPlaceMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
