/*
 * Injects dependencies into a map activity through Hilt. The constructor registers a
 * context-available listener that calls injectIfNeeded. That method lazily builds a single
 * ActivityComponentManager, casts its component to MapActivityInjector and injects this instance
 * as a MapActivity once. After super.onCreate, injectOnCreate binds the saved-state holder that
 * onDestroy clears, and Hilt's activity factory wraps the default view model factory.
 */
package io.cyvenor.tada.rider.view.main;

import app.base.HomeMenuActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import mapinjection.MapActivityInjector;

/**
 * Hilt base for {@link MapActivity}: holds the component manager and injects the activity once a context is available.
 */
public abstract class InjectableMapActivity extends HomeMenuActivity implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked creation in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the inject call and never reset, so repeated callbacks or direct calls inject
     * nothing more.
     */
    private boolean injected = false;
    private SavedStateHandleHolder viewModelLifecycle;

    InjectableMapActivity() {
        // Registered at construction so injection runs when androidx dispatches context
        // availability inside ComponentActivity.onCreate, before any subclass code after
        // super.onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableMapActivity.this.injectIfNeeded();
            }
        });
    }

    /**
     * Runs only when the application implements GeneratedComponentManager. Otherwise viewModelLifecycle stays null,
     * which is why onDestroy checks it.
     */
    private void injectOnCreate() {
        if (getApplication() instanceof GeneratedComponentManager) {
            this.viewModelLifecycle = getComponentManager().getSavedStateHandleHolder();
            if (this.viewModelLifecycle.isInvalid()) {
                this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    protected void injectIfNeeded() {
        // Throws ClassCastException if the component does not implement MapActivityInjector or
        // this instance is not a MapActivity.
        if (!injected) {
            injected = true;
            ((MapActivityInjector) generatedComponent()).inject((MapActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves its own view models and is given the superclass factory for the
        // rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelLifecycle != null) {
            viewModelLifecycle.clear();
        }
    }
}
