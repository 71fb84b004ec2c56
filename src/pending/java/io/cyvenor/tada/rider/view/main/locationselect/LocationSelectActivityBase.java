package io.cyvenor.tada.rider.view.main.locationselect;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import locationselectinjection.LocationSelectActivityInjector;

/**
 * Hilt base for {@link LocationSelectActivity}: holds the component manager and injects the activity once a context
 * is available.
 */
public abstract class LocationSelectActivityBase extends BaseRiderActivity implements m8.b_2 {
    /**
     * Volatile plus componentLock lets getComponentManager create exactly one manager, even when
     * called from several threads.
     */
    private volatile k8.a_2 componentManager;
    private final Object componentLock = new Object();
    private k8.g_2 viewModelLifecycle;
    /**
     * Set before the inject call so a repeated context callback does not inject twice.
     */
    private boolean injected = false;

    /**
     * Injection waits for the context-available callback instead of running in the constructor.
     */
    LocationSelectActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                LocationSelectActivityBase.this.injectIfNeeded();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectOnCreate();
    }

    /**
     * Only when the application implements m8.b_2. Otherwise viewModelLifecycle stays null, and
     * onDestroy skips it.
     */
    private void injectOnCreate() {
        if (getApplication() instanceof m8.b_2) {
            viewModelLifecycle = getComponentManager().b();
            if (viewModelLifecycle.b()) {
                viewModelLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }

    /**
     * Double-checked locking: the second null check inside the lock prevents two managers from
     * being built.
     */
    public final k8.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected k8.a_2 createComponentManager() {
        return new k8.a_2(this);
    }

    /**
     * The flag is set first, so later calls return without injecting again.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            LocationSelectActivityInjector injector = (LocationSelectActivityInjector) B();
            LocationSelectActivity activity = (LocationSelectActivity) m8.d_2.a(this);
            injector.inject(activity);
        }
    }
}
