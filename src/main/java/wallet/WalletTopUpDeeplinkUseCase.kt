/*
 * Builds a bank-app deeplink for a wallet top-up. It fetches the rider's balance through
 * FetchRegionWalletUseCase with shouldFetch false, then puts the wallet ID from its bank info and
 * the amount into the link's query. A store link to the bank app is returned with it. A failed
 * fetch throws IllegalStateException, and a missing wallet ID throws NoSuchElementException.
 */
package wallet

import android.net.Uri
import app.channel.BaseUseCase
import app.logging.Logger
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.BalanceMeModel
import java.util.NoSuchElementException
import kotlinx.coroutines.CoroutineDispatcher
import app.location4.FusedLocationProviderClient2

class WalletTopUpDeeplinkUseCase(
    dispatcher: CoroutineDispatcher,
    private val fetchWalletUseCase: FetchRegionWalletUseCase
) : BaseUseCase<WalletTopUpDeeplinkUseCase.Param, WalletTopUpDeeplinkUseCase.Result>(
    dispatcher
) {
    companion object{
        private const val SHIN_HAN_BANK_KEY = "shinhanglbkhbank"
    }
    override suspend fun execute(param: Param): Result {
        val fetchResult = fetchWalletUseCase.executeSafely(
            FetchRegionWalletUseCase.Param(
                shouldFetch = false,
                param.userModelStr,
                param.locationProviderClient
            )
        )
        // Any result that is not a Resource.Success ends the call here through error().
        val fetchSuccess = fetchResult as? Resource.Success
            ?: error("fetchWalletUseCase is failed")

        // The cast assumes the successful data is a BalanceMeModel; a null bankInfo or walletID
        // skips the let block and reaches the throw below.
        return (fetchSuccess.data as BalanceMeModel).bankInfo?.walletID?.let { walletId ->
            val link = Uri
                .parse("${SHIN_HAN_BANK_KEY}://${SHIN_HAN_BANK_KEY}")
                .buildUpon()
                .appendQueryParameter("screenid", "KHTR400009")
                .appendQueryParameter("tadaid", walletId)
                .appendQueryParameter("at", param.amount)
                .build()
            val market =
                Uri.parse("market://details?id=com.shinhan.global.kh.bank")

            Logger.d("shinHan bank TopUp deeplink uri : $link")

            Result(link, market)
        } ?: throw NoSuchElementException("user's wallet id is null")
    }

    data class Param(
        val userModelStr: String,
        val locationProviderClient: FusedLocationProviderClient2,
        val amount: String
    )

    data class Result(
        val deeplinkUri: Uri,
        val marketUri: Uri
    )
}
