package app.di;

public abstract class CustomerSessionBinding implements n8.e_2 {

    /**
     * Takes no inputs and returns the locator's RideProductMapper2.
     */
    public static app.mapper2.RideProductMapper2 getCustomerSession() {
        app.mapper2.RideProductMapper2 result = ServiceLocator.DefaultServiceLocator.getRideProductMapper();
        return n8.i_2.d(result);
    }
}
