/*
 * A base fragment that builds a dependency component for itself and injects itself when attached.
 * A FragmentComponentManager is created lazily under double-checked locking and supplies
 * generatedComponent, which injectIfNeeded casts to HiltInjectable to inject the fragment as a
 * SenderFragment. Both onAttach overloads create the context wrapper before injecting, and
 * getContext and onGetLayoutInflater return component-aware wrappers.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * volatile, so the unlocked first read in getComponentManager sees a fully assigned manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * injected comes from FragmentGetContextFix on the host context, while injectedFlag makes injectIfNeeded
     * run only once.
     */
    private boolean injected = false;
    private boolean injectedFlag = false;
    private ContextWrapper componentContext;

    HiltFragmentBase(int layoutId) {
        super(layoutId);
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Built from super.getContext() rather than getContext(), because the override calls
            // back into this method and would recurse while componentContext is still null.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        FragmentComponentManager manager = this.componentManager;
        // The lock is taken only while no manager exists, and the second null check inside it
        // stops two racing threads from creating two managers.
        if (manager == null) {
            synchronized (this.componentLock) {
                manager = this.componentManager;
                if (manager == null) {
                    manager = this.createComponentManager();
                    this.componentManager = manager;
                }
            }
        }
        return manager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injectedFlag) {
            HiltFragmentBase fragment = this;
            // The flag is set before the injection call, so a re-entrant attach does not inject
            // twice, and an injection that throws is never retried.
            this.injectedFlag = true;
            ((HiltInjectable) fragment.generatedComponent()).injectFragment((SenderFragment) UnsafeCasts.unsafeCast(fragment));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null. Once a wrapper exists and injected is true,
        // the wrapper is still returned even when the host context has gone.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeated attach passes only when the existing wrapper resolves to the same activity; a
        // different activity fails the state check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.injectIfNeeded();
    }
}
