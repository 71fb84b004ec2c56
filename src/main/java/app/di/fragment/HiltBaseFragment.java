/*
 * Hilt-backed fragment base that injects its dependencies once when attached and hands out a
 * context wrapped around its component. Either onAttach overload calls super, then ensureContext
 * to build the wrapper once, then injectIfNeeded, which gets the generated component from the
 * lazily built component manager and calls inject. getContext and onGetLayoutInflater both return
 * wrappers from FragmentComponentManager, so code that takes the fragment's context or inflates
 * views reaches the component. The wrapper and the injected flag are set once per instance and
 * never reset.
 */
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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends InputAwareFragment implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();

    /**
     * Set before inject runs, so repeated attach calls inject at most once per instance.
     */
    private boolean injected = false;

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager only after it
     * is fully built.
     */
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;

    private boolean contextReady;

    HiltBaseFragment(int m) {
        super(m);
    }

    /**
     * Builds the wrapper from the base context on the first call only; later calls keep that
     * wrapper even after a reattach.
     */
    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override public final @NonNull Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final @NonNull FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected @NonNull FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            FragmentInjector pm = (FragmentInjector) generatedComponent();
            pm.inject((PastHistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper @Override public Context getContext() {
        // With no base context this returns null unless contextReady was already set true;
        // otherwise the wrapper is built on demand.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        } else {
            ensureContext();
            return this.contextWrapper;
        }
    }

    @NonNull @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @NonNull @Override public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component wrapper, so views inflated through it reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation") @CallSuper @Override public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity, otherwise the
        // check fails with the message below.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }
}
