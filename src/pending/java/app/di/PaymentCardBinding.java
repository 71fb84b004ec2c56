package app.di;

public abstract class PaymentCardBinding implements n8.e_2 {

    /**
     * Yields a CheckIntegrityUseCase built by the module from the app scope and nonce repository.
     */
    public static integrity.CheckIntegrityUseCase getPaymentCard(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.NonceRepository nonceRepository) {
        integrity.CheckIntegrityUseCase result = module.provideCheckIntegrityUseCase(appScope, nonceRepository);
        return n8.i_2.d(result);
    }
}
