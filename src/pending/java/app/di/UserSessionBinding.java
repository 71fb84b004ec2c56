package app.di;

public abstract class UserSessionBinding implements n8.e_2 {

    /**
     * Locator-held ProductSearchMapper; TadaApiSessionBinding takes it as input.
     */
    public static app.mapper2.ProductSearchMapper getUserSession() {
        app.mapper2.ProductSearchMapper result = ServiceLocator.DefaultServiceLocator.getProductSearchMapper();
        return n8.i_2.d(result);
    }
}
