package generated;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A class that holds a generated component: the application, and each activity or service that is
 * injected. Hilt's managers find the parent component through GeneratedComponentManager.
 */
public interface GeneratedComponentHolder extends GeneratedComponentManager<Object> {
}
