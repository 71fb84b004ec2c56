package app.di.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.InputAwareFragment;

import k8.f_2;

import m8.b_2;
import m8.c_2;
import m8.d_2;

/**
 * Base fragment that wraps its context and runs injection once when attached.
 */
public abstract class HiltBaseFragment extends InputAwareFragment implements b_2 {

    private final Object componentLock = new Object();

    private boolean injected = false;

    private volatile f_2 componentManager;

    private ContextWrapper contextWrapper;

    private boolean contextReady;

    HiltBaseFragment(int m) {
        super(m);
    }

    private void ensureContext() {
        // The wrapper is built once, on first need, and later calls reuse it.
        if (this.contextWrapper == null) {
            this.contextWrapper = f_2.b(super.getContext(), this);
            this.contextReady = g8.a_2.a(super.getContext());
        }
    }

    @Override public final @NonNull Object B() {
        return getComponentManager().B();
    }

    public final @NonNull f_2 getComponentManager() {
        // Double-checked locking. The volatile read skips the lock once the manager is set, and
        // the recheck stops two threads from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected @NonNull f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so a repeated onAttach never injects twice.
        if (!this.injected) {
            this.injected = true;
            FragmentInjector pm = (FragmentInjector) B();
            // The injected target must be a PastHistoryFragment, or the cast fails.
            pm.inject((PastHistoryFragment) d_2.a(this));
        }
    }

    @CallSuper @Override public Context getContext() {
        // Returns null only when there is no host context and contextReady is still false.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        } else {
            ensureContext();
            return this.contextWrapper;
        }
    }

    @NonNull @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @NonNull @Override public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @SuppressWarnings("deprecation") @CallSuper @Override public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A repeated attach is allowed only with the same activity the wrapper was built from.
        c_2.c(wrapper == null || f_2.d(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }
}
