package paymentmanager;

import io.cyvenor.tada.rider.view.order.payment_manage.PaymentManageActivity;

/** Injects the dependencies of a PaymentManageActivity. */
public interface PaymentManageInjector {
    void injectPaymentManageActivity(PaymentManageActivity paymentManageActivity);
}
