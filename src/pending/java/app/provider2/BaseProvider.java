package app.provider2;

import location.mapper.LocationToLatLngMapper;
import n8.e_2;
import n8.i_2;

public abstract class BaseProvider implements e_2 {
    /**
     * Each call builds a new mapper through the holder, then passes it through i_2.d.
     */
    public static LocationToLatLngMapper provide() {
        return (LocationToLatLngMapper) i_2.d(SharedProviders.HOLDER.createLocationMapper());
    }
}
