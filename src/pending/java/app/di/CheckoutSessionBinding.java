/*
 * Returns the PolicyLinkSource from ServiceLocator.DefaultServiceLocator, taking no inputs, after
 * checking that it is not null.
 */
package app.di;

public abstract class CheckoutSessionBinding implements dagger.internal.Factory {

    public static app.location.PolicyLinkSource getCheckoutSession() {
        app.location.PolicyLinkSource result = ServiceLocator.DefaultServiceLocator.getPolicyLinkSource();
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
