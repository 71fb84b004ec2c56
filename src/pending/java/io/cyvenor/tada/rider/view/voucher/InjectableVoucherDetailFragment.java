package io.cyvenor.tada.rider.view.voucher;

import app.base.InputAwareFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import coupon.voucher.VoucherDetailFragmentInjector;

/**
 * Base for PastVoucherFragment. Both onAttach overloads wrap the context and inject, and the
 * guards turn repeat calls into no-ops.
 */
public abstract class InjectableVoucherDetailFragment extends InputAwareFragment implements m8.b_2 {

    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper. When true, getContext keeps returning the wrapper even after
     * the host context is gone.
     */
    private boolean contextFlag;
    private volatile k8.f_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * This is set before the cast and injection. A failed injection is never retried.
     */
    private boolean injected = false;

    InjectableVoucherDetailFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Wraps the host context once so the fragment sees its own component.
    private void initializeContext() {
        // Only the first call builds the wrapper. The same-activity check in onAttach(Activity)
        // relies on it staying fixed.
        if (contextWrapper == null) {
            contextWrapper = k8.f_2.b(super.getContext(), this);
            contextFlag = g8.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    public final k8.f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected k8.f_2 createComponentManager() {
        return new k8.f_2(this);
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((VoucherDetailFragmentInjector) B()).injectPastVoucherFragment((PastVoucherFragment) m8.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // This returns null only before the first attach, or when the host context is null and
        // contextFlag is false.
        if (super.getContext() == null && !contextFlag) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned instead of changed in place, so the one returned by super stays
        // as it was.
        return inflater.cloneInContext(k8.f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This passes on a first attach, or when k8.f_2.d of the existing wrapper is this same
        // activity. Otherwise it fails with this message.
        m8.c_2.c(contextWrapper == null || k8.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

        initializeContext();
        injectFragment();

    }
}
