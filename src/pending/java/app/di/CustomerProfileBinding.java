package app.di;

public abstract class CustomerProfileBinding implements n8.e_2 {

    /**
     * Yields CheckWithdrawalAvailableUseCase, which the module builds from the app scope and user
     * repository.
     */
    public static app.account2.CheckWithdrawalAvailableUseCase getCustomerProfile(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.UserRepository userRepository) {
        app.account2.CheckWithdrawalAvailableUseCase result =
                module.provideUserUseCase(appScope, userRepository);
        return n8.i_2.d(result);
    }
}
