/*
 * Returns the RideProductMapper2 from ServiceLocator.DefaultServiceLocator.getRideProductMapper,
 * taking no inputs, and rejects a null result with NullPointerException.
 */
package app.di;

public abstract class CustomerSessionBinding implements dagger.internal.Factory {

    public static app.mapper2.RideProductMapper2 getCustomerSession() {
        app.mapper2.RideProductMapper2 result = ServiceLocator.DefaultServiceLocator.getRideProductMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
