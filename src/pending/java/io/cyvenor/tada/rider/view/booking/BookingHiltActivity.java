package io.cyvenor.tada.rider.view.booking;

import app.base.BaseRiderActivity;

import app.booking2.ActivityAttachListener;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

// CHECKSTYLE:OFF
public abstract class BookingHiltActivity extends BaseRiderActivity implements m8.b_2 {
    private final Object componentLock = new Object();

    private volatile k8.a_2 componentManager;

    private g_2 componentHolder;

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
        // Without an m8.b_2 application, componentHolder stays null and onDestroy does nothing
        // with it.
        if (getApplication() instanceof m8.b_2) {
            componentHolder = getComponentManager().b();
            if (componentHolder.b()) {
                componentHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final k8.a_2 getComponentManager() {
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
    protected k8.a_2 createComponentManager() {
        // Called at most once, under componentLock. An override supplies the manager every later
        // caller gets.
        return new k8.a_2(this);
    }

    /**
     * Inject the Activity instance
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless B() returns an ActivityAttachListener.
            ActivityAttachListener injector = (ActivityAttachListener) B();
            // Only a BookingActivity passes this cast. Any other concrete subclass throws here.
            BookingActivity uncheckedActivity = (BookingActivity) m8.d_2.a(this);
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
            componentHolder.a();
        }
    }

}
