package io.cyvenor.tada.rider.view.login;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.login.ErrorSocialAccountActivityInjector;

/**
 * The constructor is package-private, so only classes in this package can extend this;
 * injectActivity casts this to ErrorSocialAccountActivity.
 */
public abstract class ErrorSocialAccountActivityBase extends AppCompatActivity implements
        m8.b_2 {

    private k8.g_2 componentLifecycle;

    // Generated component holder state.
    private volatile k8.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    ErrorSocialAccountActivityBase() {
        // Registered in the constructor, before any lifecycle callback, so the listener cannot
        // miss the first context-available event.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void injectIfNeeded() {
        // Runs only when the application implements the same interface as this class; otherwise
        // componentLifecycle stays null and onDestroy skips it.
        if (getApplication() instanceof m8.b_2) {
            componentLifecycle = getComponentManager().b();
            if (componentLifecycle.b()) {
                componentLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    public final k8.a_2 getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     * <p>
     * <p>Override this method to provide a custom component manager.
     */
    protected k8.a_2 createComponentManager() {
        return new k8.a_2(this);
    }

    /**
     * Injects the activity once, when its context becomes available.
     */
    protected void injectActivity() {
        if (!injected) {
            // Set before injecting, so a nested call during injection returns without injecting
            // twice.
            injected = true;
            ((ErrorSocialAccountActivityInjector) B()).injectMembers((ErrorSocialAccountActivity) m8.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return j8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectIfNeeded();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if (componentLifecycle != null) {
            componentLifecycle.a();
        }
    }
}
