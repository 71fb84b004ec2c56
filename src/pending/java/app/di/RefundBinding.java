/*
 * Supplies a CheckIdentifierUseCase built by provideCheckIdentifierUseCase from the dispatcher and
 * UserRepository.
 */
package app.di;

public abstract class RefundBinding implements dagger.internal.Factory {

    public static app.account2.CheckIdentifierUseCase getRefund(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.UserRepository userRepository) {
        app.account2.CheckIdentifierUseCase result = module.provideCheckIdentifierUseCase(appScope, userRepository);
        // A null from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
