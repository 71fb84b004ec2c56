package app.di;

public abstract class WithdrawalBinding implements n8.e_2 {

    /**
     * Yields MvlToClutchTransformUseCase, built by the module from the app scope and Clutch
     * repository.
     */
    public static app.zalnobex.MvlToClutchTransformUseCase getWithdrawal(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.MvlToClutchTransformUseCase result = module.provideZalnoBexRepository(appScope, clutchRepository);
        return n8.i_2.d(result);
    }
}
