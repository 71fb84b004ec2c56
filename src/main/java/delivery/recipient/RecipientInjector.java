package delivery.recipient;

import io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormFragment;

/**
 * Contract for filling dependencies into an existing RecipientLocationInfoFormFragment instance.
 */
public interface RecipientInjector {
    void injectRecipientLocationInfoFormFragment(RecipientLocationInfoFormFragment fragment);
}
