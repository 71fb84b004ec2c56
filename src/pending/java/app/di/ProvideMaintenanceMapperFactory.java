package app.di;

import app.mapper2.MaintenanceMapper;
import n8.e_2;
import n8.i_2;

public abstract class ProvideMaintenanceMapperFactory implements e_2 {

    /**
     * No inputs. The mapper comes from the AppModule companion on each call.
     */
    public static MaintenanceMapper provide() {
        return (MaintenanceMapper) i_2.d(AppModule.Companion.provideMaintenanceMapper());
    }
}
