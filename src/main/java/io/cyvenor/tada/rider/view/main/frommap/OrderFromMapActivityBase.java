/*
 * Injects dependencies into OrderFromMapActivity through Hilt, on top of OrderFromMapHostActivity.
 * A context-available listener registered in the constructor triggers injection. injectIfNeeded
 * builds the single ActivityComponentManager on demand, casts its component to
 * OrderFromMapActivityInjector and injects once. The same manager's SavedStateHandleHolder is
 * bound after super.onCreate and cleared after super.onDestroy, and Hilt's activity factory wraps
 * the default view model factory.
 */
package io.cyvenor.tada.rider.view.main.frommap;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


import frommapinjection.OrderFromMapActivityInjector;

/**
 * Hilt base for {@link OrderFromMapActivity}: holds the component manager and injects the activity once a context is
 * available.
 */
public abstract class OrderFromMapActivityBase extends OrderFromMapHostActivity implements GeneratedComponentManager {

    /**
     * Created lazily under componentLock; volatile is what makes the first, unlocked null check
     * safe to rely on.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelLifecycle;
    /**
     * Stays true once set, so injection happens on the first call only, whether from the listener
     * or elsewhere.
     */
    private boolean injected = false;

    OrderFromMapActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                OrderFromMapActivityBase.this.injectIfNeeded();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context-available listener has already
        // injected this activity.
        injectOnCreate();
    }

    /**
     * Only when the application implements GeneratedComponentManager. Otherwise viewModelLifecycle stays null, and
     * onDestroy skips it.
     */
    private void injectOnCreate() {
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelLifecycle = getComponentManager().getSavedStateHandleHolder();
            if (viewModelLifecycle.isInvalid()) {
                viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelLifecycle != null) {
            viewModelLifecycle.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Re-checked inside the lock so two threads that both saw null still create just
                // one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so a subclass can return another manager; getComponentManager calls it at most
     * once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            OrderFromMapActivityInjector injector = (OrderFromMapActivityInjector) generatedComponent();
            // The cast fails with ClassCastException if this instance is not an
            // OrderFromMapActivity.
            OrderFromMapActivity activity = (OrderFromMapActivity) UnsafeCasts.unsafeCast(this);
            injector.inject(activity);
        }
    }
}
