/*
 * Builds the CorporateCardRepository through the companion's provideCalviRiaRepository, from the
 * API client and two mappers.
 */
package app.di;

import app.mapper2.AssignedCalviRiaMapper;
import app.mapper2.CalviRiaMapper;
import corporate.CorporateCardRepository;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCalviRiaRepositoryFactory implements Factory {

    public static CorporateCardRepository provide(TadaApi tadaApi, AssignedCalviRiaMapper assignedCalviRiaMapper, CalviRiaMapper calviRiaMapper) {
        // The mappers are forwarded without checks. A null repository throws NullPointerException,
        // and the result is cast to CorporateCardRepository.
        return (CorporateCardRepository) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCalviRiaRepository(tadaApi, assignedCalviRiaMapper, calviRiaMapper));
    }
}
