/*
 * Creates the ProductRepository through
 * ServiceLocator.DefaultServiceLocator.createProductRepository from a ProductSearchMapper and
 * TadaApi, with no dispatcher.
 */
package app.di;

public abstract class TadaApiSessionBinding implements dagger.internal.Factory {

    /**
     * The mapper input is the type UserSessionBinding returns.
     */
    public static app.product.ProductRepository getTadaApiSession(app.mapper2.ProductSearchMapper productSearchMapper, io.cyvenor.tada.rider.network.legacy.api.TadaApi tadaApi) {
        app.product.ProductRepository result = ServiceLocator.DefaultServiceLocator.createProductRepository(productSearchMapper, tadaApi);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
