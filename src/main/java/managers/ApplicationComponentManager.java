package managers;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Holds the application's component, created once by the factory on first use.
 */
public final class ApplicationComponentManager implements GeneratedComponentManager<Object> {
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager manager;

    public ApplicationComponentManager(ComponentFactory factory) {
        this.manager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(factory);
    }

    @Override
    public Object generatedComponent() {
        return manager.generatedComponent();
    }
}
