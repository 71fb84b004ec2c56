package io.cyvenor.tada.rider.view.delivery.locationinfoformpage;

/**
 * Contract for filling dependencies into an existing RecipientLocationInfoFormActivity instance.
 */
public interface RecipientLocationInfoFormInjector {
    void injectRecipientLocationInfoFormActivity(RecipientLocationInfoFormActivity activity);
}
