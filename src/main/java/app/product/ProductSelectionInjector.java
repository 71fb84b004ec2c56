package app.product;

import io.cyvenor.tada.rider.view.delivery.productselectionpage.ProductSelectionActivity;

/**
 * The activity component's injector for ProductSelectionActivity; ProductSelectionBaseActivity casts its component to it.
 */
public interface ProductSelectionInjector {
    void inject(ProductSelectionActivity activity);
}
