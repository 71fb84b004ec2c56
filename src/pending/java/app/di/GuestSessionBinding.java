/*
 * Returns the RegionMapper from ServiceLocator.DefaultServiceLocator, taking no inputs;
 * OAuthSessionBinding takes this type as regionMapper.
 */
package app.di;

public abstract class GuestSessionBinding implements dagger.internal.Factory {

    public static app.mapper2.RegionMapper getGuestSession() {
        app.mapper2.RegionMapper result = ServiceLocator.DefaultServiceLocator.getRegionMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
