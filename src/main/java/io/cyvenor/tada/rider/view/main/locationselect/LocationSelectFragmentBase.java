/*
 * Injects dependencies into LocationSelectFragment through Hilt. On attach, ensureComponentContext
 * wraps the host context with FragmentComponentManager. injectIfNeeded then casts the lazily built
 * manager's component to LocationSelectFragmentInjector and injects once. getContext and
 * onGetLayoutInflater hand out that wrapped context, so callers and inflated views see the
 * fragment's component, and view models come from Hilt's fragment factory.
 */
package io.cyvenor.tada.rider.view.main.locationselect;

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


import locationselectinjection.LocationSelectFragmentInjector;

/**
 * Hilt base for {@link LocationSelectFragment}: wraps the fragment context and injects the fragment on attach.
 */
public abstract class LocationSelectFragmentBase extends InputAwareFragment implements GeneratedComponentManager {
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    /**
     * True when the getContext fix flag is disabled; then getContext keeps returning the wrapper
     * after the fragment detaches.
     */
    private boolean contextInjected;
    private boolean injected = false;

    LocationSelectFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Built once, from the context current at first attach; later attaches reuse it, which
            // is why onAttach(Activity) checks that the activity matches.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            LocationSelectFragmentInjector injector = (LocationSelectFragmentInjector) generatedComponent();
            LocationSelectFragment fragment = (LocationSelectFragment) UnsafeCasts.unsafeCast(this);
            injector.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Detached with the fix on gives null; detached with the fix off gives the wrapper from
        // the last attach; attached gives the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Both overloads can run for one attach; the injected flag and the null check in
        // ensureComponentContext make the second run do nothing.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // If an earlier attach built the wrapper for another activity, such as a retained fragment
        // re-attached after recreation, this throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a component-wrapped context so layouts inflated here resolve
        // against the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
