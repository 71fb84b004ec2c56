/*
 * Provides Hilt injection for IssueTicketListActivity through this abstract base. Member injection
 * is triggered by a context listener registered in the constructor and runs once, ahead of
 * onCreate. onCreate binds the saved-state holder from the component manager, and onDestroy
 * releases it. That one lazily created ActivityComponentManager also backs generatedComponent and
 * the default view-model factory.
 */
package io.cyvenor.tada.rider.view.issueticketlist;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ticket.filter.IssueTicketListInjector;

public abstract class IssueTicketListActivityBase extends BaseRiderActivity implements
        dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Filled in by onCreate only when the Application implements GeneratedComponentManager, so it
     * may remain null.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentLifecycle;

    // Generated component holder state.
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. The listener is in place
     * before any lifecycle callback.
     */
    IssueTicketListActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentLifecycle = getComponentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid; otherwise the existing
            // extras are kept.
            if (componentLifecycle.isInvalid()) {
                componentLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the superclass is handed over as the delegate of the factory
        // built from this activity.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The first, unlocked check avoids locking once the manager exists. The volatile write
        // guarantees that a reader who sees it non-null sees a fully built object.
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
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Injects the activity once, when its context becomes available.
     */
    protected void injectActivity() {
        if (!injected) {
            // Flipped before injectMembers, so repeat calls, or a call after a failed injection,
            // are skipped. The cast fails with ClassCastException for any other subclass.
            injected = true;
            ((IssueTicketListInjector) generatedComponent()).injectMembers((IssueTicketListActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectIfNeeded();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if (componentLifecycle != null) {
            componentLifecycle.clear();
        }
    }
}
