package app.provider;

import app.mapping.ModelMapper;
import n8.e_2;
import n8.i_2;

/**
 * Static access point for the default ModelMapper, cast from whatever i_2.d returns.
 */
public abstract class BaseServiceProvider implements e_2 {
    public static ModelMapper getDefaultProvider() {
        // A result of any other type makes this cast throw ClassCastException.
        return (ModelMapper) i_2.d(DefaultServiceLocator.INSTANCE.provideModelMapper());
    }
}
