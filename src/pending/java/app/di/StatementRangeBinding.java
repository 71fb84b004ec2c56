/*
 * Supplies a GetClutchConnectUriUseCase; provideZalnoBexUseCase builds it from the dispatcher,
 * UserRepository and ClutchRepositoryImpl, in that order.
 */
package app.di;

public abstract class StatementRangeBinding implements dagger.internal.Factory {

    public static app.zalnobex.GetClutchConnectUriUseCase getStatementRange(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.UserRepository userRepository, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.GetClutchConnectUriUseCase result = module.provideZalnoBexUseCase(appScope, userRepository, clutchRepository);
        // Throws NullPointerException on a null result.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
