/*
 * Base fragment wired for Hilt injection. On attach it wraps the host context, lazily builds one
 * ComponentManager and injects once through the generated component, cast to FragmentInjector. The
 * wrapper is what getContext returns and what layout inflation is cloned onto. View models come
 * from a Hilt factory layered over the default factory. Both onAttach overloads repeat the
 * wrap-then-inject steps, and the injected flag stops the second call from injecting again.
 */
package app.location8;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.InputAwareFragment;

import components.ActivityResolver;
import components.GeneratedComponentHolder;
import components.PreconditionChecks;

import factories.HiltViewModelFactory;

import flags.FragmentContextChecker;

import managers.ComponentManager;

public abstract class InjectableFragment extends InputAwareFragment implements GeneratedComponentHolder {
    /**
     * Null until the first initializeContext, then kept for the rest of the fragment's life.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked locking in componentManager publishes a fully built instance
     * to other threads.
     */
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures injection runs at most once even though both onAttach overloads call inject.
     */
    private boolean injected = false;
    private boolean isFragmentContext;

    InjectableFragment(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only the first call does work. Later calls keep the first wrapper and flag even if the base
     * context has changed.
     */
    private void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            this.isFragmentContext = FragmentContextChecker.isFragmentContext(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The unlocked read skips locking once the manager is set. The second check under the lock
     * stops two threads from each creating one.
     */
    public final ComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory, reached only from componentManager under the lock, so it runs at most
     * once per fragment.
     */
    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    /**
     * The flag is set before the injector runs, so a failed injection is not retried on a later
     * attach. The resolved object is cast to EditAddressFragment, and a ClassCastException follows
     * if it is another type.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            EditAddressFragment editAddressFragment = (EditAddressFragment) ActivityResolver.resolve(this);
            injector.inject(editAddressFragment);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while there is no base context and isFragmentContext is false.
        // Otherwise the wrapper is created on demand.
        if (super.getContext() == null && !this.isFragmentContext) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflates this fragment's views with a context built from the fragment instead of the
        // original inflater's context.
        return layoutInflater.cloneInContext(ComponentManager.createInflaterContext(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A first attach, where the wrapper is still null, always passes. On a later attach, the
        // activity found from the existing wrapper must be the one now passed, or checkState fails
        // with this message.
        PreconditionChecks.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
