/*
 * Builds a ReviewTagsUseCase from a dispatcher and the concrete RateRepositoryImpl through the
 * given ProvidersModule.
 */
package app.di;

import app.data.RateRepositoryImpl;
import app.review3.ReviewTagsUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideReviewTagsUseCaseFactory implements Factory {

    public static ReviewTagsUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RateRepositoryImpl rateRepositoryImpl) {
        // The module must be non-null because it is called directly. A null result throws
        // NullPointerException.
        return (ReviewTagsUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideReviewTagsUseCase(coroutineDispatcher, rateRepositoryImpl));
    }
}
