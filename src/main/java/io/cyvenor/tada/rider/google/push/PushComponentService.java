/*
 * Base Firebase messaging service that lazily builds a service injection component and injects
 * GoogleMessagingService once, in onCreate. generatedComponent delegates to getServiceComponent,
 * which creates the provider under a lock the first time it is needed.
 */
package io.cyvenor.tada.rider.google.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import components.ServiceComponentProvider;

import generated.ActivityResolver;
import generated.GeneratedComponentHolder;

import app.push2.MessagingServiceInjector;

public abstract class PushComponentService extends FirebaseMessagingService implements GeneratedComponentHolder {
    /**
     * volatile so the unlocked null check in getServiceComponent sees a fully constructed
     * provider.
     */
    private volatile ServiceComponentProvider component;

    private final Object componentLock = new Object();

    /**
     * Records that injection already ran, so injectService does nothing on later calls.
     */
    private boolean injected = false;

    PushComponentService() {
    }

    @Override
    public final Object generatedComponent() {
        return getServiceComponent().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate, so injected fields are set before the messaging
        // service's own setup.
        injectService();
        super.onCreate();
    }

    public final ServiceComponentProvider getServiceComponent() {
        // Double-checked locking so the component is created only once.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createServiceComponent();
                }
            }
        }
        return component;
    }

    protected ServiceComponentProvider createServiceComponent() {
        return new ServiceComponentProvider(this);
    }

    /**
     * Inject the Service if necessary.
     */
    protected void injectService() {
        // The flag is set before inject; the component is cast to MessagingServiceInjector and
        // given this service resolved as GoogleMessagingService.
        if (!injected) {
            injected = true;
            ((MessagingServiceInjector) generatedComponent()).inject((GoogleMessagingService) ActivityResolver.resolve(this));
        }
    }
}
