package io.cyvenor.tada.rider.view.login;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.login.LoginFragmentInjector;

/**
 * injectFragment casts this to LoginFragment, so that is the subclass expected; the
 * package-private constructor keeps extension within this package.
 */
public abstract class LoginFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    // Generated component holder state.
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    // Wrapped base context, created lazily by ensureContext().
    private ContextWrapper fragmentContext;

    // Consulted by getContext() when the base context is missing.
    private boolean contextAvailable;

    private boolean injected = false;

    LoginFragmentBase() {}

    // Creates the wrapped context once.
    private void ensureContext() {
        // Created once; later attachments reuse this wrapper, which is why onAttach(Activity)
        // checks that it still belongs to the same activity.
        if (fragmentContext == null) {
            fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* Fragment= */ this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     * <p>
     * <p>Override this method to provide a custom component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the fragment.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((LoginFragmentInjector) generatedComponent()).injectMembers((LoginFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no base context, as before attachment, null is returned unless contextAvailable was
        // set when the wrapper was made.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        ensureContext();
        return fragmentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads run this pair; the injected flag keeps the second one from
        // injecting again.
        ensureContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a copy of the inflater bound to the context FragmentComponentManager.createContextWrapper returns; the
        // inflater from super is left unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* Fragment= */ this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = fragmentContext;
        // The condition holds on the first attach, when no wrapper exists yet, or when FragmentComponentManager.findActivity
        // gives back this same activity for the wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }
}
