package app.di;

public abstract class DeviceRegistrationBinding implements n8.e_2 {

    /**
     * Takes no inputs and returns the RideListMapper held by the default locator.
     */
    public static app.product.ui.RideListMapper getDeviceRegistration() {
        app.product.ui.RideListMapper result = ServiceLocator.DefaultServiceLocator.getRideListMapper();
        return n8.i_2.d(result);
    }
}
