package app.di;

import app.mapper2.AssignedCalviRiaMapper;
import app.mapper2.CalviRiaMapper;
import corporate.CorporateCardRepository;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import n8.e_2;
import n8.i_2;

public abstract class ProvideCalviRiaRepositoryFactory implements e_2 {

    /**
     * Uses the AppModule companion, not ProvidersModule. The API client and both card mappers are
     * passed in this order.
     */
    public static CorporateCardRepository provide(TadaApi tadaApi, AssignedCalviRiaMapper assignedCalviRiaMapper, CalviRiaMapper calviRiaMapper) {
        return (CorporateCardRepository) i_2.d(AppModule.Companion.provideCalviRiaRepository(tadaApi, assignedCalviRiaMapper, calviRiaMapper));
    }
}
