package app.di;

public abstract class StatementRangeBinding implements n8.e_2 {

    /**
     * Yields GetClutchConnectUriUseCase; needs both the user repository and the Clutch repository
     * alongside the scope.
     */
    public static app.zalnobex.GetClutchConnectUriUseCase getStatementRange(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.UserRepository userRepository, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.GetClutchConnectUriUseCase result = module.provideZalnoBexUseCase(appScope, userRepository, clutchRepository);
        return n8.i_2.d(result);
    }
}
