/*
 * Supplies a FetchBankInfoUseCase, built by provideWalletUseCase from the dispatcher and
 * WalletRepository.
 */
package app.di;

public abstract class TransactionHistoryBinding implements dagger.internal.Factory {

    public static wallet.FetchBankInfoUseCase getTransactionHistory(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.WalletRepository walletRepository) {
        wallet.FetchBankInfoUseCase result = module.provideWalletUseCase(appScope, walletRepository);
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
