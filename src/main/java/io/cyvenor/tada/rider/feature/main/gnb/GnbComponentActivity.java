/*
 * Base activity that lazily builds a dependency-injection component, injects MainActivity once a
 * Context is available, and ties a lifecycle handle to the activity. The constructor registers the
 * context listener. The first context callback runs injectActivity, which reaches the component
 * through generatedComponent and getActivityComponent. onCreate then attaches the handle when it
 * is ready, and onDestroy releases it.
 */
package io.cyvenor.tada.rider.feature.main.gnb;

import home.IconSlot;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import components.ActivityComponentProvider;
import components.ComponentLifecycleHandle;

import generated.ActivityResolver;
import generated.GeneratedComponentHolder;

import viewmodel.ViewModelFactoryProvider;

public abstract class GnbComponentActivity extends AppCompatActivity implements GeneratedComponentHolder {
    /**
     * volatile so the unlocked first check in getActivityComponent sees a fully built provider
     * without taking the lock.
     */
    private volatile ActivityComponentProvider component;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so later context callbacks skip injection.
     */
    private boolean injected = false;
    private ComponentLifecycleHandle lifecycleHandle;

    GnbComponentActivity() {
        // ComponentActivity fires context listeners during super.onCreate, so injection finishes
        // before initHandle runs.
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initHandle() {
        // The handle is set up only when the Application is itself a component holder; otherwise
        // lifecycleHandle stays null, which onDestroy checks.
        if (getApplication() instanceof GeneratedComponentHolder) {
            lifecycleHandle = getActivityComponent().getLifecycleHandle();
            if (lifecycleHandle.isReady()) lifecycleHandle.attach(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponent().generatedComponent();
    }

    public final ActivityComponentProvider getActivityComponent() {
        // Double-checked locking so the component is created only once.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createActivityComponent();
                }
            }
        }
        return component;
    }

    protected ActivityComponentProvider createActivityComponent() {
        return new ActivityComponentProvider(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // The component is cast to IconSlot, whose inject receives this activity resolved and
            // cast to MainActivity; either cast throws ClassCastException if the types do not
            // match.
            IconSlot iconSlot = (IconSlot) generatedComponent();
            iconSlot.inject((MainActivity) ActivityResolver.resolve(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to ViewModelFactoryProvider.create, whose result becomes
        // the factory for this activity's ViewModels.
        return ViewModelFactoryProvider.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so fields injected by the context callback are already set.
        initHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initHandle skipped setup, so release is called only on a handle that was
        // actually obtained.
        if (lifecycleHandle != null) lifecycleHandle.release();
    }
}
