/*
 * Supplies a ReferralCodeUseCase; the module method that produces it from the dispatcher and
 * UserRepository is provideUserRepository.
 */
package app.di;

public abstract class CardBinding implements dagger.internal.Factory {

    public static referral.ReferralCodeUseCase getCard(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.UserRepository userRepository) {
        referral.ReferralCodeUseCase result = module.provideUserRepository(appScope, userRepository);
        // Rejects a null result with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
