package app.di;

import app.mapper2.LocationMapper;
import n8.e_2;
import n8.i_2;

public abstract class ProvideLocationMapperFactory implements e_2 {

    /**
     * Takes no arguments. The mapper comes from the AppModule companion.
     */
    public static LocationMapper provide() {
        return (LocationMapper) i_2.d(AppModule.Companion.provideLocationMapper());
    }
}
