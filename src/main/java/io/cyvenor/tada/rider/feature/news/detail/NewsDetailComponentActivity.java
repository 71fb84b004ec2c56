/*
 * Base activity for the news detail screen that creates its injection component on first use and
 * injects NewsDetailActivity when a Context first becomes available. The constructor registers the
 * listener. The callback calls injectActivity, which reads the component through
 * generatedComponent, backed by the lock-guarded getActivityComponent. onCreate obtains and
 * attaches a lifecycle handle when the Application holds a component, and onDestroy releases that
 * handle.
 */
package io.cyvenor.tada.rider.feature.news.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import components.ActivityComponentProvider;
import components.ComponentLifecycleHandle;

import generated.ActivityResolver;
import generated.GeneratedComponentHolder;

import viewmodel.ViewModelFactoryProvider;

import newsdetail.NewsDetailInjector;

public abstract class NewsDetailComponentActivity extends ComponentActivity implements GeneratedComponentHolder {
    /**
     * volatile lets getActivityComponent skip the lock once a provider has been published, while
     * still seeing it fully constructed.
     */
    private volatile ActivityComponentProvider component;
    private final Object componentLock = new Object();
    /**
     * Flipped to true before inject is called, making injection a one-time step per activity
     * instance.
     */
    private boolean injected = false;
    private ComponentLifecycleHandle lifecycleHandle;

    NewsDetailComponentActivity() {
        // Listeners added here are invoked inside ComponentActivity.onCreate, before the rest of
        // onCreate and initHandle.
        this.registerContextListener();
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
        // Without a component-holding Application no handle is fetched, leaving lifecycleHandle
        // null for the check in onDestroy.
        if (getApplication() instanceof GeneratedComponentHolder) {
            lifecycleHandle = getActivityComponent().getLifecycleHandle();
            // attach receives the default ViewModel creation extras only when the handle reports
            // it is ready.
            if (lifecycleHandle.isReady()) {
                lifecycleHandle.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponent().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory via ViewModelFactoryProvider.create; the returned factory
        // serves this activity's ViewModels.
        return ViewModelFactoryProvider.create(this, super.getDefaultViewModelProviderFactory());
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so injection from the context callback has already
        // completed.
        initHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initHandle never assigned a handle.
        if (lifecycleHandle != null) lifecycleHandle.release();
    }

    protected ActivityComponentProvider createActivityComponent() {
        return new ActivityComponentProvider(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // The component must implement NewsDetailInjector and the resolved activity must be a
            // NewsDetailActivity, or the casts throw ClassCastException.
            final NewsDetailInjector element = (NewsDetailInjector) generatedComponent();
            element.inject((NewsDetailActivity) ActivityResolver.resolve(this));
        }
    }
}
