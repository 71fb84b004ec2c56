package app.di;

public abstract class ProfileTokenBinding implements n8.e_2 {

    /**
     * Locator-supplied PlaceMapper2; AuthorizedSessionBinding and DeviceSessionBinding both take
     * it as input.
     */
    public static app.mapper2.PlaceMapper2 getProfileToken() {
        app.mapper2.PlaceMapper2 result = ServiceLocator.DefaultServiceLocator.getPlaceMapper();
        return n8.i_2.d(result);
    }
}
