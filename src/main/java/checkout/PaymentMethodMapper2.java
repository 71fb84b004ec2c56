package checkout;

import io.cyvenor.tada.rider.view.pay.AddCardActivity;

/**
 * The activity component's injector for AddCardActivity; PayBaseActivity casts its component to it.
 */
public interface PaymentMethodMapper2 {
    void injectAddCardActivity(AddCardActivity activity);
}
