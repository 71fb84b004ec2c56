/*
 * Supplies a CheckIntegrityUseCase, which provideCheckIntegrityUseCase builds from the dispatcher
 * and NonceRepository.
 */
package app.di;

public abstract class PaymentCardBinding implements dagger.internal.Factory {

    public static integrity.CheckIntegrityUseCase getPaymentCard(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.NonceRepository nonceRepository) {
        integrity.CheckIntegrityUseCase result = module.provideCheckIntegrityUseCase(appScope, nonceRepository);
        // Rejects a null result with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
