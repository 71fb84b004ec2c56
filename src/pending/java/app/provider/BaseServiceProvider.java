package app.provider;

import app.mapping.ModelMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static access point for the default ModelMapper, cast from whatever Preconditions.checkNotNullFromProvides returns.
 */
public abstract class BaseServiceProvider implements Factory {
    public static ModelMapper getDefaultProvider() {
        // A result of any other type makes this cast throw ClassCastException.
        return (ModelMapper) Preconditions.checkNotNullFromProvides(DefaultServiceLocator.INSTANCE.provideModelMapper());
    }
}
