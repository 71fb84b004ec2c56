package app.di;

import app.mapper2.RiderMissionMapper;
import n8.e_2;
import n8.i_2;

public abstract class ProvideRiderMissionMapperFactory implements e_2 {

    /**
     * No inputs. The mapper is obtained from the AppModule companion.
     */
    public static RiderMissionMapper provide() {
        return (RiderMissionMapper) i_2.d(AppModule.Companion.provideRiderMissionMapper());
    }
}
