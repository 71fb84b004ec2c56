/*
 * Returns the ProductSearchMapper from ServiceLocator.DefaultServiceLocator, taking no inputs;
 * TadaApiSessionBinding takes this type.
 */
package app.di;

public abstract class UserSessionBinding implements dagger.internal.Factory {

    public static app.mapper2.ProductSearchMapper getUserSession() {
        app.mapper2.ProductSearchMapper result = ServiceLocator.DefaultServiceLocator.getProductSearchMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
