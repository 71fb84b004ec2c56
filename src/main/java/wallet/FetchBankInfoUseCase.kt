/*
 * Asks the top-up API for a top-up status using the given bank code's code string and returns the
 * API result untyped as Any.
 */
package wallet

import app.channel.BaseUseCase
import app.data.TopUpApi
import app.locale.BankCode
import kotlinx.coroutines.CoroutineDispatcher

class FetchBankInfoUseCase(
    dispatcher: CoroutineDispatcher,
    private val walletDataSource: TopUpApi
) : BaseUseCase<FetchBankInfoUseCase.Param, Any>(dispatcher) {
    override suspend fun execute(param: Param) =
        walletDataSource.checkTopUpStatus(param.bankCode.code)

    data class Param(
        val bankCode: BankCode
    )
}
