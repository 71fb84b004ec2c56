package io.cyvenor.tada.rider.view.campaign;

import app.base.BaseRiderActivity;

import app.referral2.CampaignLandingInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// CHECKSTYLE:OFF
public abstract class CampaignHiltActivity extends BaseRiderActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();

    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder componentHolder;

    /**
     * This flag is set before injecting, so a second callback or an injection that throws never
     * injects again.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor makes injection happen inside super.onCreate, once the
     * context is available. That is ahead of subclass code that follows that call.
     */
    CampaignHiltActivity() {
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
        // When the application is not an GeneratedComponentManager, componentHolder stays null and onDestroy skips
        // it.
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
        // Double-checked locking. The volatile field lets the unlocked read see a complete
        // manager, and the lock limits createComponentManager to one call.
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
        // Called once, under componentLock. Overriding it changes the manager returned for the
        // activity's lifetime.
        return new ActivityComponentManager(this);
    }

    /**
     * Inject the Activity instance
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if generatedComponent() does not return a CampaignLandingInjector.
            CampaignLandingInjector injector = (CampaignLandingInjector) generatedComponent();
            // Only a CampaignLandingActivity passes this cast. Other concrete subclasses throw
            // here.
            CampaignLandingActivity uncheckedActivity = (CampaignLandingActivity) UnsafeCasts.unsafeCast(this);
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
        // By this point the context callback fired inside super.onCreate, so injection is
        // complete.
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // componentHolder is null when the application check failed or onCreate stopped before
        // setup.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

}
