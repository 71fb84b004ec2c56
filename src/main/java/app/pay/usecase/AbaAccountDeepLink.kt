/*
 * Reads the user account, splits its name and normalises its phone, then asks the payment API for
 * an ABA deep link and a store URL.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.AccountApi
import app.data.PaymentMethodApi
import kotlinx.coroutines.CoroutineDispatcher

class AbaAccountDeepLink(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val userDataSource: AccountApi
): BaseUseCase<Unit, AbaAccountDeepLink.Result>(dispatcher) {
    override suspend fun execute(parameters: Unit): Result {
        val user = userDataSource.updateNotificationSetting(false)!!

        // Each "+855" becomes "0", so "+85512345678" is sent as "012345678".
        val phone = user.phone?.replace("+855", "0") ?: ""
        val email = user.email ?: ""
        // Only the first two words count: "Ann Lee Smith" gives "Ann" and "Lee", and absent parts
        // stay empty.
        val (firstName, lastName) = (user.name ?: "")
            .split(" ")
            .let { it.getOrElse(0) { "" } to it.getOrElse(1) { "" } }

        val result = payDataSource.getAbaAccountDeepLink(firstName, lastName, phone, email)
        return Result(result.abapay_deeplink, result.play_store)
    }

    data class Result(val deepLinkUrl: String, val marketUrl: String)
}
