/*
 * Adds a card as a payment source. It takes the card component's encrypted fields and sends them
 * with a zero amount in the currency of the stored region, then turns the response into either a
 * completed outcome or a verification step. When a card comes back and the default box is ticked,
 * it first makes that card the default through SetDefaultPaymentMethodUseCase before returning.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import app.locale.Currency2
import app.preferences.PreferenceStorage
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.adyen.checkout.components.model.payments.response.Action
import io.cyvenor.tada.rider.data.legacy.app.param.AddAdyenSourceParam
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.pay.PaymentAction
import kotlinx.coroutines.CoroutineDispatcher

class AddAdyenSourceUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
    private val preference: PreferenceStorage
) : BaseUseCase<AddAdyenSourceUseCase.Param, AddAdyenSourceUseCase.AddSourceOutcome>(dispatcher) {

    /** The same param under the name the add-card view model builds it by. */
    typealias DefaultPaymentParam2 = Param

    /**
     * isDefaultPaymentChecked only takes effect when the response carries a card; usePreAuthFlow
     * goes into the request unchanged.
     */
    data class Param(
        val isDefaultPaymentChecked: Boolean,
        val data: PaymentComponentData<*>,
        val usePreAuthFlow: Boolean
    )

    /**
     * Completed means the server returned the card; Verify means it returned only an action that
     * the caller must carry out.
     */
    sealed interface AddSourceOutcome {
        object Completed : AddSourceOutcome
        data class Verify(val action: PaymentAction) : AddSourceOutcome

        /** A verification step, under the name the add-card view model matches it by. */
        typealias VerifyRequired = Verify
    }

    override suspend fun execute(param: Param): AddSourceOutcome =
        addCard(param)

    private suspend fun addCard(param: Param): AddSourceOutcome {
        // A null payment method throws IllegalStateException, while a non-null one that is not a
        // CardPaymentMethod fails the cast with ClassCastException.
        val paymentMethod = param.data.paymentMethod as CardPaymentMethod? ?: throw IllegalStateException()
        val usePreAuthFlow = param.usePreAuthFlow
        // A missing stored region gives null, and the currency choice below treats null like
        // Ethiopia.
        val region = preference.getRegion()?.region

        val amount = Amount().apply {
            value = 0
            // Each listed Region and null are covered: for example, SINGAPORE yields the SGD code,
            // and no region yields USD.
            currency = when (region) {
                Region.ETHIOPIA,
                null -> Currency2.USD.code()
                Region.SINGAPORE -> Currency2.SGD.code()
                Region.CAMBODIA -> Currency2.KHR.code()
                Region.VIETNAM -> Currency2.VND.code()
                Region.THAILAND -> Currency2.THB.code()
                Region.HONGKONG -> Currency2.HKD.code()
            }
        }

        // Only the card number is required; expiry month, expiry year and security code go into
        // the request as they are, null included.
        val encryptedCardNumber =
            paymentMethod.encryptedCardNumber ?: error("encryptedCardNumber is null")
        val encryptedExpiryYear = paymentMethod.encryptedExpiryYear
        val encryptedExpiryMonth = paymentMethod.encryptedExpiryMonth
        val encryptedSecurityCode = paymentMethod.encryptedSecurityCode

        val response = payDataSource.addAdyenSource(
            AddAdyenSourceParam(
                "adyen",
                encryptedCardNumber,
                encryptedExpiryMonth,
                encryptedExpiryYear,
                encryptedSecurityCode,
                amount,
                usePreAuthFlow
            )
        )

        val creditCard = response.creditcard
        val map = response.verify?.actionMap
        // The details are submitted whether or not a card came back, so this call happens before
        // the outcome is decided.
        val action = payDataSource.submitPaymentDetails(map)

        if (creditCard != null && param.isDefaultPaymentChecked) {
            setDefaultPaymentMethodUseCase.executeSafely(
                SetDefaultPaymentMethodUseCase.Param(
                    isChecked = true,
                    item = PaymentMethodType.Card(creditCard)
                )
            )
        }
        // A returned card takes precedence over an action; with neither, the call fails with
        // IllegalStateException.
        return when {
            creditCard != null -> AddSourceOutcome.Completed
            action != null -> AddSourceOutcome.Verify(action.toPaymentAction())
            else -> error("both credit card and action are null")
        }
    }

    /**
     * Only the type strings threeDS2 and redirect get their own actions; any other type becomes
     * Unknown.
     */
    private fun Action.toPaymentAction() =
        when (type) {
            "threeDS2" -> PaymentAction.ThreeDS2(this)
            "redirect" -> PaymentAction.Redirect(this)
            else -> PaymentAction.Unknown
        }

    companion object
}
