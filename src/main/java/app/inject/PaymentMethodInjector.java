package app.inject;

import io.cyvenor.tada.rider.view.order.PaymentMethodActivity;

/**
 * The activity component's injector for PaymentMethodActivity; HiltPaymentMethodActivity casts its component to it.
 */
public interface PaymentMethodInjector {
    void injectInto(PaymentMethodActivity activity);
}
