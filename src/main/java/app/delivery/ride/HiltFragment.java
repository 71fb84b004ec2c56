/*
 * Base fragment that connects an InputAwareFragment to Hilt's FragmentComponentManager. It lazily
 * builds one component manager per instance and wraps the fragment's context and layout inflater
 * with FragmentComponentManager.createContextWrapper. It also injects the fragment once when it
 * attaches. Each onAttach overload first lets the superclass attach, then creates the context
 * wrapper, then injects, so super.getContext() is already set when the wrapper is built. Injection
 * goes through the generated component cast to ActivityInjector and needs the concrete instance to
 * be a TorlaLinListFragment.
 */
package app.delivery.ride;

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

public abstract class HiltFragment extends InputAwareFragment implements GeneratedComponentManager {
    /**
     * Wrapped context built once by initializeContext; it is null until the first attach, and
     * getContext returns it afterwards.
     */
    private ContextWrapper baseContext;
    /**
     * Read once alongside baseContext; when true, getContext skips its null check on the
     * superclass context.
     */
    private boolean disableGetContext;
    /**
     * Volatile so that the unlocked first null check in componentManager sees a manager fully
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Once set it is never reset in this class, so a fragment that is detached and attached again
     * is not injected a second time.
     */
    private boolean injected = false;

    HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeContext() {
        // The null check makes this run once per instance; later attaches reuse the first wrapper
        // and the first flag value.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Lazily creates the component manager on first use.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the field is set, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Creates a new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        // componentManager calls this at most once per instance, so an override is used for the
        // fragment's whole life.
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Both onAttach overloads call inject, so this flag keeps injection to a single run per
        // instance.
        if (!injected) {
            injected = true;
            ActivityInjector injector = ((ActivityInjector) generatedComponent());
            // The cast throws ClassCastException unless the result is a TorlaLinListFragment.
            TorlaLinListFragment fragment = (TorlaLinListFragment) UnsafeCasts.unsafeCast(this);
            injector.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach the superclass context is null and disableGetContext is still false, so
        // this returns null instead of building a wrapper from a null context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach must run first so that super.getContext() is non-null when
        // initializeContext reads it.
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapped around the original inflater, so views
        // inflated through it get the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on first attach, when baseContext is still null, or when
        // FragmentComponentManager.findActivity(baseContext) is this same activity.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // After the check passes, a repeated attach to the same activity reuses baseContext and
        // skips injection, so these two calls have no further effect.
        initializeContext();
        inject();
    }
}
