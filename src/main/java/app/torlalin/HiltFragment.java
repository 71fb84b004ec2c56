/*
 * Wires Hilt injection into a fragment: on attach it wraps the host context once, lazily builds a
 * FragmentComponentManager, and has the generated component, cast to FragmentInjector, inject
 * exactly once. getContext, the layout inflater and the ViewModel factory route through Hilt's
 * wrappers. Both onAttach overloads call initContext then inject; the Activity overload first
 * checks that an earlier wrapper belongs to the same activity.
 */
package app.torlalin;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Only TorlaLinListFragment can use this base. inject() casts this to that class and fails
 * with ClassCastException for any other subclass.
 */
public abstract class HiltFragment extends InputAwareFragment implements GeneratedComponentManagerHolder {
    /**
     * Set once by initContext and never cleared here, so a re-attach reuses it, which is why
     * onAttach(Activity) checks its activity.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    private volatile FragmentComponentManager componentManager2;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltFragment(int layoutId) {
        super(layoutId);
    }

    private void initContext() {
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reads super.getContext rather than getContext, because getContext itself calls
            // initContext.
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read is the fast path, and the locked re-read keeps
        // racing threads from creating two managers; volatile publishes the result.
        if(this.componentManager2 == null) {
            synchronized(this.componentLock) {
                if(this.componentManager2 == null) {
                    this.componentManager2 = this.createComponentManager();
                }
            }
        }

        return this.componentManager2;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Set before injecting, so a throwing inject is not retried; it also makes a repeat call
        // from the other onAttach overload a no-op.
        if(!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).inject((TorlaLinListFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    public Context getContext() {
        // With no base context this returns null, unless the fix flag is disabled, in which case
        // the wrapper is returned.
        if(super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.initContext();
        return this.contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a Hilt wrapper around the inflater's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must belong to the activity being attached to.
        boolean sameActivity;
        if(this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }
}
