package app.di;

public abstract class DisputeBinding implements n8.e_2 {

    /**
     * Yields SendFirstTripPushUseCase, built by the module from the app scope and user repository.
     */
    public static referral.SendFirstTripPushUseCase getDispute(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.UserRepository userRepository) {
        referral.SendFirstTripPushUseCase result = module.provideSendFirstTripPushUseCase(appScope, userRepository);
        return n8.i_2.d(result);
    }
}
