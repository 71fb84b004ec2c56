/*
 * Injection contract that fills the dependencies of a CampaignLandingActivity.
 */
package app.referral2;

import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity;

public interface CampaignLandingInjector {
    void inject(CampaignLandingActivity activity);
}
