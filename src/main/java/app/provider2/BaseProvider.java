package app.provider2;

import location.mapper.LocationToLatLngMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BaseProvider implements Factory {
    /**
     * Each call builds a new mapper through the holder, then passes it through Preconditions.checkNotNullFromProvides.
     */
    public static LocationToLatLngMapper provide() {
        return Preconditions.checkNotNullFromProvides(SharedProviders.HOLDER.createLocationMapper());
    }
}
