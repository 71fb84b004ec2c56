package io.cyvenor.tada.rider.view.cancelReason;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseRiderActivity;

import app.velverel.CancelReasonInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;


// CHECKSTYLE:OFF
public abstract class CancelReasonHiltActivity extends BaseRiderActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();

    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder componentHolder;

    /**
     * This flag is set before injecting, so a repeated callback or an injection that throws never
     * runs injection twice.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor makes injection run inside super.onCreate, once the context
     * is available. That is before any subclass code after that call.
     */
    CancelReasonHiltActivity() {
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
        // If the application is not a GeneratedComponentManager, componentHolder remains null and onDestroy skips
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
        // Double-checked locking. The volatile field makes the unlocked read see a fully built
        // manager, and the lock ensures one creation only.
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
        // Called at most once, under componentLock. An override decides the manager used for the
        // whole activity.
        return new ActivityComponentManager(this);
    }

    /**
     * Inject the Activity instance
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless B() returns a CancelReasonInjector.
            CancelReasonInjector injector = (CancelReasonInjector) generatedComponent();
            // Only a CancelReasonActivity passes this cast. Any other concrete subclass fails
            // here.
            CancelReasonActivity uncheckedActivity = (CancelReasonActivity) UnsafeCasts.unsafeCast(this);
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
        // super.onCreate already dispatched the context callback, so injection has completed.
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // componentHolder is null if the application check failed or onCreate never reached setup.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

}
