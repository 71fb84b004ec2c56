package app.base;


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

/**
 * Injection base of the fragments whose generated Hilt base the tree lacks: each such base extends
 * this and says in {@link #inject()} how its fragment is injected. Both onAttach overloads wrap the
 * context and inject, and the guards turn repeat calls into no-ops.
 */
public abstract class HiltRiderFragment extends InputAwareFragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper. When true, getContext keeps returning the wrapper even after
     * the host context is gone.
     */
    private boolean contextFlag;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * This is set before the cast and injection. A failed injection is never retried.
     */
    private boolean injected = false;

    protected HiltRiderFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Wraps the host context once so the fragment sees its own component.
    private void initializeContext() {
        // Only the first call builds the wrapper. The same-activity check in onAttach(Activity)
        // relies on it staying fixed.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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

    /** Injects the fragment's members through the application's component. */
    protected abstract void inject();

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            inject();
        }
    }

    @Override
    public Context getContext() {
        // This returns null only before the first attach, or when the host context is null and
        // contextFlag is false.
        if (super.getContext() == null && !contextFlag) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned instead of changed in place, so the one returned by super stays
        // as it was.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This passes on a first attach, or when the existing wrapper's activity is this same
        // activity. Otherwise it fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");

        initializeContext();
        injectFragment();

    }
}
