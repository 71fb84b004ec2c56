/*
 * Supplies a CheckWithdrawalAvailableUseCase, which provideUserUseCase builds from the dispatcher
 * and UserRepository.
 */
package app.di;

public abstract class CustomerProfileBinding implements dagger.internal.Factory {

    public static app.account2.CheckWithdrawalAvailableUseCase getCustomerProfile(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.UserRepository userRepository) {
        app.account2.CheckWithdrawalAvailableUseCase result =
                module.provideUserUseCase(appScope, userRepository);
        // checkNotNullFromProvides makes sure the caller never gets null, because it throws
        // NullPointerException instead.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
