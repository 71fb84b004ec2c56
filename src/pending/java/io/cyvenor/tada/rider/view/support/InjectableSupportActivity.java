package io.cyvenor.tada.rider.view.support;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import settings.SupportActivityInjector;

/**
 * Base for SupportActivity. Field injection runs at most once, from the context-available callback
 * registered in the constructor.
 */
public abstract class InjectableSupportActivity extends BaseRiderActivity implements m8.b_2 {
    /**
     * Volatile so that the unlocked null check in getComponentManager never sees a half-built
     * manager.
     */
    private volatile k8.a_2 componentManager;
    private final Object componentLock = new Object();
    private k8.g_2 componentHolder;
    /**
     * This is set before injecting. A repeat callback, or a retry after a throw, then does
     * nothing.
     */
    private boolean injected = false;

    InjectableSupportActivity() {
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
        // This is skipped when the application does not implement m8.b_2. componentHolder then
        // stays null, and onDestroy allows for that.
        if (getApplication() instanceof m8.b_2) {
            componentHolder = getComponentManager().b();
            if (componentHolder.b()) {
                componentHolder.c(getDefaultViewModelCreationExtras());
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

    /**
     * Double-checked locking gives one manager per activity, even on a first access from several
     * threads.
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

    /**
     * Override point. It is called at most once, under componentLock.
     */
    protected k8.a_2 createComponentManager() {
        return new k8.a_2(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // This throws ClassCastException unless B() yields a SupportActivityInjector.
            SupportActivityInjector injector = (SupportActivityInjector) B();

            SupportActivity activity = (SupportActivity) m8.d_2.a(this);

            injector.injectSupportActivity(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs first so that the context callback, and with it injection, comes
        // before injectIfNeeded.
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.a();
        }
    }
}
