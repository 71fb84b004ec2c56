/*
 * Fragment base that hands its layout id to the Hilt fragment base. In inject(), it passes itself
 * to the RecipientInjector that the generated component is cast to.
 */
package io.cyvenor.tada.rider.view.delivery.locationinfoformpage;

import app.base.HiltRiderFragment;
import delivery.recipient.RecipientInjector;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseRecipientFormFragment extends HiltRiderFragment {

    /**
     * Package-private, so only this package's fragments extend it; contentLayoutId goes to the
     * base unchanged.
     */
    BaseRecipientFormFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject() {
        RecipientInjector injector = ((RecipientInjector) generatedComponent());
        // The cast throws ClassCastException unless the result is a RecipientLocationInfoFormFragment.
        RecipientLocationInfoFormFragment fragment = (RecipientLocationInfoFormFragment) UnsafeCasts.unsafeCast(this);
        injector.injectRecipientLocationInfoFormFragment(fragment);
    }
}
