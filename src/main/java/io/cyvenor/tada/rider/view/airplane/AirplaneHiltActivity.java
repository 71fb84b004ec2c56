package io.cyvenor.tada.rider.view.airplane;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.airplane.AirplaneLocationInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// CHECKSTYLE:OFF
public abstract class AirplaneHiltActivity extends BaseRiderActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();

    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder componentHolder;

    /**
     * This flag is set before injecting, so a repeated callback or an injection that throws never
     * injects a second time.
     */
    private boolean injected = false;

    /**
     * Registering before onCreate makes injection run inside super.onCreate, once the context is
     * available. That is ahead of any subclass code placed after that call.
     */
    AirplaneHiltActivity() {
        registerContextListener();
    }

    /**
     * Registers an {@link OnContextAvailableListener} to inject the activity when the context becomes available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initViewModelComponent() {
        // If the application is not an GeneratedComponentManager, componentHolder stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHolder = getComponentManager().getSavedStateHandleHolder();
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock ensures createComponentManager runs at most once.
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
     * Creates a new component manager instance.
     */
    protected ActivityComponentManager createComponentManager() {
        // This is called once, under componentLock. An override replaces the manager for every
        // later getComponentManager call.
        return new ActivityComponentManager(this);
    }

    /**
     * Inject the Activity instance
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if generatedComponent() does not return an AirplaneLocationInjector.
            AirplaneLocationInjector injector = (AirplaneLocationInjector) generatedComponent();
            // Only works when the concrete activity is a SelectAirportLocationActivity. Any other
            // subclass fails this cast.
            SelectAirportLocationActivity uncheckedActivity = (SelectAirportLocationActivity) UnsafeCasts.unsafeCast(this);
            injector.inject(uncheckedActivity);

        }
    }

    /**
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains
     *                           the data it most recently supplied in {@link android.app.Activity#onSaveInstanceState}, otherwise null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so injection has already happened by this point.
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // componentHolder is null when initViewModelComponent skipped setup or onCreate never
        // reached it.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

}
