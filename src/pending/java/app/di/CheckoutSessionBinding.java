package app.di;

public abstract class CheckoutSessionBinding implements n8.e_2 {

    /**
     * Takes no inputs; the policy link source comes from the default locator.
     */
    public static app.location.PolicyLinkSource getCheckoutSession() {
        app.location.PolicyLinkSource result = ServiceLocator.DefaultServiceLocator.getPolicyLinkSource();
        return n8.i_2.d(result);
    }
}
