/*
 * Gives a fragment Hilt field injection: on attach it wraps the host context in a component-aware
 * ContextWrapper, then injects the fragment once through the generated component, which it reaches
 * via a lazily built FragmentComponentManager. getContext and the layout inflater hand out the
 * wrapped context instead of the raw one. Injection casts the fragment to UpComingFragment, so any
 * other subclass fails with ClassCastException on first attach.
 */
package app.hilt.fragment;

import app.base.InputAwareFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends InputAwareFragment implements GeneratedComponentManager<Object> {

    private ContextWrapper baseContext;

    /**
     * Holds isFragmentGetContextFixDisabled from the moment the wrapper was made; when true,
     * getContext keeps returning the wrapper even after the host context is gone.
     */
    private boolean contextReady;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before the inject call, so a failing inject is not retried on the next attach.
     */
    private boolean injected = false;

    HiltFragmentBase(int i) {
        super(i);
    }

    private void ensureContextWrapper() {
        // The wrapper is built from the first host context only; later calls keep it, which is why
        // onAttach(Activity) checks that the activity matches.
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // double-checked locking so the manager is created only once
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // Before the first wrapper exists contextReady is false, so a detached fragment returns
        // null here.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.baseContext;
        boolean z = false;
        // Passes when no wrapper exists yet or the wrapper's activity is the one now attaching; a
        // fragment re-attached to a different activity makes checkState throw.
        if (context == null || FragmentComponentManager.findActivity(context) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the fragment component context rather than returned as it is.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentInjector) generatedComponent()).inject((UpComingFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
