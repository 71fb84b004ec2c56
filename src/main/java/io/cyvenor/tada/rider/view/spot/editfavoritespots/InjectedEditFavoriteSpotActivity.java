/*
 * Base class for EditFavoriteSpotActivity that injects its dependencies through Dagger Hilt and
 * hands out Hilt-aware view models. A listener registered at construction runs injectActivity,
 * which uses EditFavoriteSpotEntryPoint at most once per instance. Once super.onCreate has run, a
 * SavedStateHandleHolder is taken from the component manager, given creation extras when invalid,
 * and cleared again in onDestroy. The manager is created lazily and cached for all later calls.
 */
package io.cyvenor.tada.rider.view.spot.editfavoritespots;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.spot.EditFavoriteSpotEntryPoint;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedEditFavoriteSpotActivity extends BaseRiderActivity implements GeneratedComponentManager {
    /**
     * Starts null and is filled once by getComponentManager. Being volatile makes the unlocked
     * read safe to publish across threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder lifecycleHandle;

    /**
     * Registration must precede context attachment; a listener added after the context is
     * available would not trigger injection here.
     */
    InjectedEditFavoriteSpotActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initInjection() {
        // With an application that is not a GeneratedComponentManager, this skips the holder
        // entirely and leaves lifecycleHandle null.
        if (getApplication() instanceof GeneratedComponentManager) {
            lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
            if (lifecycleHandle.isInvalid()) {
                lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // If this check were removed, two threads racing past the outer check could each
                // build their own manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            // Setting the flag first makes repeated callbacks no-ops. The cast fails with
            // ClassCastException if this instance is not an EditFavoriteSpotActivity.
            injected = true;
            ((EditFavoriteSpotEntryPoint)generatedComponent())
                    .injectEditFavoriteSpotActivity((EditFavoriteSpotActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is cleared only after super.onDestroy has returned.
        if (lifecycleHandle != null) {
            lifecycleHandle.clear();
        }
    }
}
