package app.di;

import app.location.LocationStore;
import n8.e_2;
import n8.i_2;

public abstract class ProvideLocationStoreFactory implements e_2 {

    /**
     * Argument-free. The store comes from the AppModule companion on each call.
     */
    public static LocationStore provide() {
        return (LocationStore) i_2.d(AppModule.Companion.provideLocationStore());
    }
}
