/*
 * Wires BrariVelActivity into Dagger Hilt, taking the activity's component from an
 * ActivityComponentManager that getComponentManager creates on first request. When the context
 * becomes available, injectActivity casts generatedComponent to BrariVelInjector and injects the
 * concrete activity. In onCreate the manager's SavedStateHandleHolder is stored and, if invalid,
 * given the default ViewModel creation extras. onDestroy clears it after the superclass's
 * onDestroy has returned.
 */
package io.cyvenor.tada.rider.view.tripreason;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.ride.form.BrariVelInjector;

/**
 * Base for BrariVelActivity. Field injection runs at most once, from the context-available
 * callback registered in the constructor.
 */
public abstract class InjectableBrariVelActivity extends BaseRiderActivity implements GeneratedComponentManager {
    /**
     * Volatile pairs with the double-checked read in getComponentManager, so other threads see the
     * manager only after its construction is complete.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder componentHolder;
    /**
     * Set true the first time injectActivity runs; later calls see it and do nothing.
     */
    private boolean injected = false;

    /**
     * Package-private constructor, so the subclass must live in this package.
     */
    InjectableBrariVelActivity() {
        registerContextListener();
    }

    // Injection runs as soon as the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void injectIfNeeded() {
        // This is skipped when the application does not implement GeneratedComponentManager. componentHolder then
        // stays null, and onDestroy allows for that.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHolder = getComponentManager().getSavedStateHandleHolder();
            // Only an invalid holder is given the default creation extras; otherwise it is left as
            // it is.
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt activity factory receives the superclass factory as its delegate, so ViewModels
        // obtained from this activity are created by that factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Second null check under the lock: if two threads both saw null, only the first to
            // enter creates the manager.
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

    protected void injectActivity() {
        if (!injected) {
            // Set before injection, so an exception from the injector leaves it true and no later
            // callback tries again.
            injected = true;
            // This throws ClassCastException unless B() yields a BrariVelInjector.
            BrariVelInjector injector = (BrariVelInjector) generatedComponent();

            // ClassCastException here unless this object is a BrariVelActivity.
            BrariVelActivity activity = (BrariVelActivity) UnsafeCasts.unsafeCast(this);

            injector.injectBrariVelActivity(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }
}
