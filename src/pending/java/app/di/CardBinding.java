package app.di;

public abstract class CardBinding implements n8.e_2 {

    /**
     * Yields ReferralCodeUseCase from the module, using the user repository.
     */
    public static referral.ReferralCodeUseCase getCard(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.UserRepository userRepository) {
        referral.ReferralCodeUseCase result = module.provideUserRepository(appScope, userRepository);
        return n8.i_2.d(result);
    }
}
