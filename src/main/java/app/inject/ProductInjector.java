package app.inject;

import io.cyvenor.tada.rider.view.order.ProductActivity;

/**
 * The activity component's injector for ProductActivity; HiltProductActivity casts its component to it.
 */
public interface ProductInjector {
    void injectInto(ProductActivity activity);
}
