/*
 * Supplies a SendFirstTripPushUseCase built by provideSendFirstTripPushUseCase from the dispatcher
 * and UserRepository.
 */
package app.di;

public abstract class DisputeBinding implements dagger.internal.Factory {

    public static referral.SendFirstTripPushUseCase getDispute(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.UserRepository userRepository) {
        referral.SendFirstTripPushUseCase result = module.provideSendFirstTripPushUseCase(appScope, userRepository);
        // Rejects a null from the module with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
