package app.di;

import app.data.RateRepositoryImpl;
import app.review3.ReviewTagsUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideReviewTagsUseCaseFactory implements e_2 {

    /**
     * Requires the concrete RateRepositoryImpl. The result is cast to ReviewTagsUseCase before it
     * is returned.
     */
    public static ReviewTagsUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RateRepositoryImpl rateRepositoryImpl) {
        return (ReviewTagsUseCase) i_2.d(providersModule.provideReviewTagsUseCase(coroutineDispatcher, rateRepositoryImpl));
    }
}
