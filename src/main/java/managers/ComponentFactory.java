package managers;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Creates the application's component when it is first asked for.
 */
public interface ComponentFactory extends ComponentSupplier {
}
