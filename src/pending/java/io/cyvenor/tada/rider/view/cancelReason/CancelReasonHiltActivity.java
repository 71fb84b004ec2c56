package io.cyvenor.tada.rider.view.cancelReason;

import app.base.BaseRiderActivity;

import app.velverel.CancelReasonInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

// CHECKSTYLE:OFF
public abstract class CancelReasonHiltActivity extends BaseRiderActivity implements m8.b_2 {
    private final Object componentLock = new Object();

    private volatile k8.a_2 componentManager;

    private g_2 componentHolder;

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
        // If the application is not an m8.b_2, componentHolder remains null and onDestroy skips
        // it.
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
    protected k8.a_2 createComponentManager() {
        // Called at most once, under componentLock. An override decides the manager used for the
        // whole activity.
        return new k8.a_2(this);
    }

    /**
     * Inject the Activity instance
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless B() returns a CancelReasonInjector.
            CancelReasonInjector injector = (CancelReasonInjector) B();
            // Only a CancelReasonActivity passes this cast. Any other concrete subclass fails
            // here.
            CancelReasonActivity uncheckedActivity = (CancelReasonActivity) m8.d_2.a(this);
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
            componentHolder.a();
        }
    }

}
