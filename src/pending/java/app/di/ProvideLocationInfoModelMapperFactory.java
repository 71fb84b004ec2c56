package app.di;

import app.mapper2.LocationInfoModelMapper;
import n8.e_2;
import n8.i_2;

public abstract class ProvideLocationInfoModelMapperFactory implements e_2 {

    /**
     * No dependencies. The mapper is obtained from the AppModule companion on every call.
     */
    public static LocationInfoModelMapper provide() {
        return (LocationInfoModelMapper) i_2.d(AppModule.Companion.provideLocationInfoModelMapper());
    }
}
