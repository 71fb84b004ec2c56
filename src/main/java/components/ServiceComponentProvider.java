/*
 * Serves as Hilt's GeneratedComponentManager for a service by passing each request to a
 * ServiceComponentManager built for that service.
 */
package components;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds a service's component under the application's, as Hilt's ServiceComponentManager.
 */
public final class ServiceComponentProvider implements GeneratedComponentManager<Object> {
    private final ServiceComponentManager manager;

    public ServiceComponentProvider(Service service) {
        this.manager = new ServiceComponentManager(service);
    }

    @Override
    public Object generatedComponent() {
        // Each call goes to the one manager made in the constructor.
        return manager.generatedComponent();
    }
}
