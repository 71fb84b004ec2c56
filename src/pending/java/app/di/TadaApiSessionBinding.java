package app.di;

public abstract class TadaApiSessionBinding implements n8.e_2 {

    /**
     * Locator-built from the TadaApi and the ProductSearchMapper that UserSessionBinding supplies.
     */
    public static app.product.ProductRepository getTadaApiSession(app.mapper2.ProductSearchMapper productSearchMapper, io.cyvenor.tada.rider.network.legacy.api.TadaApi tadaApi) {
        app.product.ProductRepository result = ServiceLocator.DefaultServiceLocator.createProductRepository(productSearchMapper, tadaApi);
        return n8.i_2.d(result);
    }
}
