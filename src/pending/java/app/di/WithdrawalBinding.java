/*
 * Supplies an MvlToClutchTransformUseCase; the module method that builds it from the dispatcher
 * and ClutchRepositoryImpl is provideZalnoBexRepository.
 */
package app.di;

public abstract class WithdrawalBinding implements dagger.internal.Factory {

    public static app.zalnobex.MvlToClutchTransformUseCase getWithdrawal(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.MvlToClutchTransformUseCase result = module.provideZalnoBexRepository(appScope, clutchRepository);
        // Rejects a null result with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
