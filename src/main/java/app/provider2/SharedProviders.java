/*
 * Exposes a singleton holder through the HOLDER constant. Each createLocationMapper call on it
 * builds a new LocationToLatLngMapper instead of reusing one.
 */
package app.provider2;

import location.mapper.LocationToLatLngMapper;

public interface SharedProviders {

    public static final SharedProvidersHolder HOLDER = SharedProvidersHolder.INSTANCE;

    public static final class SharedProvidersHolder {

        static final SharedProvidersHolder INSTANCE = new SharedProvidersHolder();

        private SharedProvidersHolder() {
        }

        public final LocationToLatLngMapper createLocationMapper() {
            return new LocationToLatLngMapper();
        }
    }
}
