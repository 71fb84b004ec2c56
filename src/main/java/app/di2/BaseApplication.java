/*
 * Application base that obtains its component through ApplicationComponentManager and injects the
 * resolved MyApplication from onCreate. injectMembers runs before super.onCreate. The initialized
 * flag makes injection happen once, even if injectMembers is called again.
 */
package app.di2;

import android.app.Application;

import generated.ActivityResolver;
import generated.GeneratedComponentHolder;

import io.cyvenor.tada.rider.MyApplication;

import managers.ApplicationComponentManager;
import managers.ComponentFactory;

import modules.ApplicationModule;

public abstract class BaseApplication extends Application implements GeneratedComponentHolder {
    private boolean initialized = false;
    /**
     * The factory builds the component with an ApplicationModule wrapping this application;
     * ApplicationComponentManager decides when get is called.
     */
    private final ApplicationComponentManager component = new ApplicationComponentManager(new ComponentFactory() {
        @Override
        public Object get() {
            return DaggerAppComponent
                    .builder()
                    .module(new ApplicationModule(BaseApplication.this))
                    .build();
        }
    });

    protected void injectMembers() {
        // The flag is set before inject runs, so a nested or repeated call returns without
        // injecting twice.
        if (!initialized) {
            initialized = true;
            ((AppInjector) generatedComponent()).inject((MyApplication) ActivityResolver.resolve(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override
    public void onCreate() {
        this.injectMembers();
        super.onCreate();
    }

    public final ApplicationComponentManager getComponent() {
        return this.component;
    }
}
