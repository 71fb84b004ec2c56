package io.cyvenor.tada.rider.view.scheme;

import app.deeplink.TadaGlobalSchemeHandler;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import contextaware.OnContextAvailableListener;
import managers.ActivityComponentManager;
import managers.ComponentLifecycleHandle;
import components.ActivityResolver;
import components.GeneratedComponentHolder;
import viewmodels.HiltViewModelFactory;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of {@link TadaGlobalSchemeActivity} that injects it from the generated component.
 */
public abstract class SchemeComponentActivity extends AppCompatActivity implements
        GeneratedComponentHolder {
    /**
     * Volatile so a thread passing the unlocked null check in getComponentManager also sees a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only this package can subclass. The listener is added here, before any
     * lifecycle callback can supply the context.
     */
    SchemeComponentActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private ComponentLifecycleHandle retainedHelper;

    private void initRetainedHelper() {
        if (getApplication() instanceof GeneratedComponentHolder) {
            retainedHelper = getComponentManager().getLifecycleHandle();
            // An unavailable handle is still stored, so onDestroy detaches a handle that was never
            // attached.
            if (retainedHelper.isAvailable()){
                retainedHelper.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the {@link ActivityComponentManager}, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        // The lock is taken only while the manager is null, so createComponentManager runs at most
        // once per instance.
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
     * Creates the {@link ActivityComponentManager} used in {@link #getComponentManager()}.
     *
     * <p>This can be overridden to create a custom component manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the activity once, when its context becomes available.
     */
    protected void injectActivity() {
        if (!injected) {
            // Set first, so a failing call is not retried. The casts throw unless the component is
            // a TadaGlobalSchemeHandler and the resolver yields a TadaGlobalSchemeActivity.
            injected = true;
            ((TadaGlobalSchemeHandler) generatedComponent()).handle(
                    (TadaGlobalSchemeActivity) ActivityResolver.resolve(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.create(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRetainedHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedHelper != null){
            retainedHelper.detach();
        }
    }
}
