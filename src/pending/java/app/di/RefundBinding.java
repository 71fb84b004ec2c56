package app.di;

public abstract class RefundBinding implements n8.e_2 {

    /**
     * Yields CheckIdentifierUseCase, which the module builds from the app scope and user
     * repository.
     */
    public static app.account2.CheckIdentifierUseCase getRefund(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.UserRepository userRepository) {
        app.account2.CheckIdentifierUseCase result = module.provideCheckIdentifierUseCase(appScope, userRepository);
        return n8.i_2.d(result);
    }
}
