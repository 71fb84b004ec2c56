package referral;

import io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity;

/**
 * The activity component's injector for ShareReferralNoticeActivity; ReferralBaseActivity casts its component to it.
 */
public interface ReferralInjector {
    void injectShareReferralNoticeActivity(ShareReferralNoticeActivity activity);
}
