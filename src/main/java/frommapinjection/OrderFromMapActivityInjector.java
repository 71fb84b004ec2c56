package frommapinjection;

import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapActivity;

/**
 * Fills the @Inject fields of the order-from-map screen; OrderFromMapActivityBase casts the application's component to it.
 */
public interface OrderFromMapActivityInjector {
    void inject(OrderFromMapActivity orderFromMapActivity);
}
