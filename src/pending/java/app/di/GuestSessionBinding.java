package app.di;

public abstract class GuestSessionBinding implements n8.e_2 {

    /**
     * Locator-held RegionMapper; OAuthSessionBinding needs it to build the location repository.
     */
    public static app.mapper2.RegionMapper getGuestSession() {
        app.mapper2.RegionMapper result = ServiceLocator.DefaultServiceLocator.getRegionMapper();
        return n8.i_2.d(result);
    }
}
