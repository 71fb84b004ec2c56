package app.delivery.ride;

import app.base.InputAwareFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import k8.f_2;

import m8.c_2;
import m8.d_2;

/**
 * The constructor is package-private, so only classes in this package can subclass this.
 */
public abstract class HiltFragment extends InputAwareFragment implements m8.b_2 {
    private ContextWrapper baseContext;
    private boolean disableGetContext;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();

    /**
     * This is set before injecting, so calls from both onAttach overloads inject only once.
     */
    private boolean injected = false;

    HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * baseContext guards this method, so the wrapper and disableGetContext are computed on the
     * first call only.
     */
    private void initializeContext() {
        if (baseContext == null) {
            baseContext = f_2.b(super.getContext(), this);
            disableGetContext = g8.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object B() {
        return componentManager().B();
    }

    /**
     * Lazily creates the component manager on first use.
     */
    public final f_2 componentManager() {
        // Double-checked locking: componentManager is volatile so other threads never see a
        // half-built manager, and the second null check stops two threads both creating one.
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
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ActivityInjector injector = ((ActivityInjector) B());
            // The cast throws ClassCastException unless the result is a TorlaLinListFragment.
            TorlaLinListFragment fragment = (TorlaLinListFragment) d_2.a(this);
            injector.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no context, so null is returned unless disableGetContext is set.
        // After that the cached wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext returns a new inflater, so the one from super is left unchanged.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on first attach, when baseContext is still null, or when
        // f_2.d(baseContext) is this same activity.
        c_2.c(
                baseContext == null || f_2.d(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
