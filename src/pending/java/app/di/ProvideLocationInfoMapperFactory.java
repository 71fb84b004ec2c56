package app.di;

import app.mapper2.LocationInfoMapper;
import n8.e_2;
import n8.i_2;

public abstract class ProvideLocationInfoMapperFactory implements e_2 {

    /**
     * Argument-free. It delegates to the AppModule companion rather than ProvidersModule.
     */
    public static LocationInfoMapper provide() {
        return (LocationInfoMapper) i_2.d(AppModule.Companion.provideLocationInfoMapper());
    }
}
