/*
 * Returns the RideListMapper from ServiceLocator.DefaultServiceLocator.getRideListMapper, taking
 * no inputs, and throws NullPointerException if it is null.
 */
package app.di;

public abstract class DeviceRegistrationBinding implements dagger.internal.Factory {

    public static app.product.ui.RideListMapper getDeviceRegistration() {
        app.product.ui.RideListMapper result = ServiceLocator.DefaultServiceLocator.getRideListMapper();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
