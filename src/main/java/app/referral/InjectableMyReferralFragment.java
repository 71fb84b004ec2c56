package app.referral;

import app.base.HiltRiderFragment;
import dagger.hilt.internal.UnsafeCasts;

/** Base for MyReferralFragment: injects it once attached. */
public abstract class InjectableMyReferralFragment extends HiltRiderFragment {

    InjectableMyReferralFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject() {
        ((MyReferralFragmentInjector) generatedComponent()).injectMyReferralFragment((MyReferralFragment) UnsafeCasts.unsafeCast(this));
    }
}
