package io.cyvenor.tada.rider.view.main.locationselect;

import app.base.InputAwareFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import k8.f_2;

import locationselectinjection.LocationSelectFragmentInjector;

/**
 * Hilt base for {@link LocationSelectFragment}: wraps the fragment context and injects the fragment on attach.
 */
public abstract class LocationSelectFragmentBase extends InputAwareFragment implements m8.b_2 {
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Built once on first use, then kept for the rest of this fragment instance's life.
     */
    private ContextWrapper componentContext;
    private boolean contextInjected;
    /**
     * Both onAttach overloads call injectIfNeeded; this flag keeps injection to a single run.
     */
    private boolean injected = false;

    LocationSelectFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Wraps the context from super.getContext() only once. Later calls keep the first wrapper,
     * even if the fragment is attached again.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            contextInjected = g8.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            LocationSelectFragmentInjector injector = (LocationSelectFragmentInjector) B();
            LocationSelectFragment fragment = (LocationSelectFragment) m8.d_2.a(this);
            injector.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless contextInjected was already set. Otherwise it returns
        // the wrapper, creating it if needed.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A second attach must use the same activity the existing wrapper was built on. On a first
        // attach, the null wrapper passes.
        m8.c_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater in the wrapped context, so views inflated by this fragment see the
        // component context rather than the bare activity.
        return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
    }
}
