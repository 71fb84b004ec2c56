package app.ui.items;

import io.cyvenor.tada.rider.view.error.PaymentErrorActivity;

/**
 * The activity component's injector for PaymentErrorActivity; PaymentErrorBaseActivity casts its component to it.
 */
public interface PaymentErrorInjector {
    void inject(PaymentErrorActivity activity);
}
