package io.cyvenor.tada.rider.view.booking;

import app.base.BaseRiderActivity;

import app.booking2.ActivityAttachListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


// CHECKSTYLE:OFF
public abstract class BookingHiltActivity extends BaseRiderActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();

    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder componentHolder;

    /**
     * This flag is set before attaching, so a repeated callback or an attach that throws never
     * attaches twice.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor makes injection run inside super.onCreate, once the context
     * is available. That is before the subclass's own onCreate code after that call.
     */
    BookingHiltActivity() {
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
        // Without a GeneratedComponentManager application, componentHolder stays null and onDestroy does nothing
        // with it.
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
        // Double-checked locking. The volatile field publishes a fully built manager to the
        // unlocked read, and the lock keeps creation to a single call.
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
        // Called at most once, under componentLock. An override supplies the manager every later
        // caller gets.
        return new ActivityComponentManager(this);
    }

    /**
     * Inject the Activity instance
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless generatedComponent() returns an ActivityAttachListener.
            ActivityAttachListener injector = (ActivityAttachListener) generatedComponent();
            // Only a BookingActivity passes this cast. Any other concrete subclass throws here.
            BookingActivity uncheckedActivity = (BookingActivity) UnsafeCasts.unsafeCast(this);
            injector.attach(uncheckedActivity);
        }
    }

    /**
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains
     *                           the data it most recently supplied in {@link android.app.Activity#onSaveInstanceState}, otherwise null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already dispatched the context callback, so injection is done here.
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // componentHolder is null if the application check failed or onCreate did not get this
        // far.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

}
