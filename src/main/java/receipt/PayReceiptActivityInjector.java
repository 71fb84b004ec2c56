package receipt;

import io.cyvenor.tada.rider.view.main.payreceipt.PayReceiptActivity;

/**
 * Fills the @Inject fields of the pay-receipt screen; HiltPayReceiptActivity casts the application's component to it.
 */
public interface PayReceiptActivityInjector {
    void injectInto(PayReceiptActivity payReceiptActivity);
}
