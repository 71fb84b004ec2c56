/*
 * Performs Dagger Hilt field injection for RideHistorySupportActivity and ties the activity to an
 * ActivityComponentManager. The constructor hooks injectActivity to the context-available
 * callback. That method fetches the RideHistorySupportInjector from generatedComponent and injects
 * the concrete activity. onCreate then takes the manager's SavedStateHandleHolder, supplying
 * ViewModel creation extras when it is invalid, and onDestroy clears it. Injection,
 * generatedComponent and the holder lookup all reach the manager through getComponentManager,
 * which builds it on first use.
 */
package io.cyvenor.tada.rider.view.support;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import settings.RideHistorySupportInjector;

public abstract class InjectableRideHistorySupportActivity extends BaseRiderActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread reading it outside the lock in getComponentManager sees a fully
     * constructed manager, not a partly built one.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHolder;
    private boolean injected = false;

    /**
     * Package-private, so only a subclass in this same package can call it.
     */
    InjectableRideHistorySupportActivity() {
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

    /**
     * This is skipped when the application does not implement dagger.hilt.internal.GeneratedComponentManager<Object>. componentHolder then stays
     * null, and onDestroy allows for that.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentHolder = getComponentManager().getSavedStateHandleHolder();
            // Creation extras are supplied only while the holder reports itself invalid; a valid
            // holder keeps what it already has.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: once the manager exists no lock is taken, and the second check
        // inside the lock stops two racing threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            // The flag flips before the injector runs, so a repeated callback returns at once and
            // an injection that throws is not retried.
            injected = true;
            // This throws ClassCastException unless generatedComponent() yields a RideHistorySupportInjector.
            RideHistorySupportInjector injector = (RideHistorySupportInjector) generatedComponent();

            // Succeeds only when this object's runtime class is RideHistorySupportActivity or a
            // subclass of it; otherwise a ClassCastException is thrown here.
            RideHistorySupportActivity activity = (RideHistorySupportActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);

            injector.injectRideHistorySupportActivity(activity);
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
