package io.cyvenor.tada.rider.view.main;

import app.base.HomeMenuActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import mapinjection.MapActivityInjector;

/**
 * Hilt base for {@link MapActivity}: holds the component manager and injects the activity once a context is available.
 */
public abstract class InjectableMapActivity extends HomeMenuActivity implements m8.b_2 {
    /**
     * Created lazily under componentLock; volatile so that a manager built on one thread is seen
     * fully built on another.
     */
    private volatile k8.a_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the inject call so that the injection runs at most once for this instance.
     */
    private boolean injected = false;
    private k8.g_2 viewModelLifecycle;

    /**
     * Injection is deferred until a context exists, because the component cannot be reached during
     * construction.
     */
    InjectableMapActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                InjectableMapActivity.this.injectIfNeeded();
            }
        });
    }

    /**
     * Runs only when the application implements m8.b_2. Otherwise viewModelLifecycle stays null,
     * which is why onDestroy checks it.
     */
    private void injectOnCreate() {
        if (getApplication() instanceof m8.b_2) {
            this.viewModelLifecycle = getComponentManager().b();
            if (this.viewModelLifecycle.b()) {
                this.viewModelLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    /**
     * Double-checked locking: the unlocked read is the fast path, and the second check stops two
     * threads from each building a manager.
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
     * Can be reached more than once through the context listener; the flag turns later calls into
     * no-ops.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((MapActivityInjector) B()).inject((MapActivity) m8.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when injectOnCreate skipped setup.
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }
}
