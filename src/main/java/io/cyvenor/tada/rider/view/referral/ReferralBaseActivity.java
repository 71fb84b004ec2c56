package io.cyvenor.tada.rider.view.referral;

import dagger.hilt.internal.UnsafeCasts;
import io.cyvenor.tada.rider.view.profile.ProfileBaseActivity;
import referral.ReferralInjector;

/** Base class that performs Hilt injection for ShareReferralNoticeActivity; it shares the profile screen's base. */
public abstract class ReferralBaseActivity extends ProfileBaseActivity {
  private boolean injected = false;

  /** Call this to perform activity injection. */
  @Override
  protected void injectActivity() {
    // The flag is set before the call, so injection never repeats, even after a failed attempt.
    if (!injected) {
      injected = true;
      ((ReferralInjector) generatedComponent())
          .injectShareReferralNoticeActivity(
              ((io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity) UnsafeCasts.unsafeCast(this))
                   );
    }
  }
}
