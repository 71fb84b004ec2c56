package app.di;

public abstract class TransactionHistoryBinding implements n8.e_2 {

    /**
     * Yields FetchBankInfoUseCase, built by the module from the app scope and wallet repository.
     */
    public static wallet.FetchBankInfoUseCase getTransactionHistory(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.WalletRepository walletRepository) {
        wallet.FetchBankInfoUseCase result = module.provideWalletUseCase(appScope, walletRepository);
        return n8.i_2.d(result);
    }
}
