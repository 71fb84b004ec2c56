/*
 * Builds the rider's list of payment options for a ride. It asks the payment API which method
 * kinds the ride allows, then adds entries in a fixed order: one per saved card, then one wallet
 * entry, then one per saved account of the degeneratePay kind. Each group is added only when its
 * kind is allowed. Every entry gets a status and an optional error text taken from the maintenance
 * list, and the result also reports whether the default entry's method is under maintenance.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import payment3.PaymentMethod2
import app.preferences.PreferenceStorage
import repository.PayRepository
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.toAbaAccountModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.CoroutineDispatcher

class GetPaymentMethodsUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val payRepository: PayRepository,
    private val resourceProvider: ResourceHelper,
    private val preference: PreferenceStorage,
) : BaseUseCase<GetPaymentMethodsUseCase.Param, GetPaymentMethodsUseCase.Result>(dispatcher) {

    /**
     * selectedPaymentId is compared with each entry's own id (card uuid, wallet method id, account
     * id) to mark the chosen entry.
     */
    data class Param(
        val ride: RideModel,
        val selectedPaymentId: String?,
    )

    data class Result(
        val paymentMethodTypeList: List<PaymentMethodType>,
        val isDefaultPmUnderMaintenance: Boolean,
    )

    override suspend fun execute(param: Param): Result {

        val (ride, selectedPaymentId) = param

        /**
         * One request supplies both the allowed kinds and the kinds under maintenance as raw
         * strings; the maintenance strings are mapped to PaymentMethod2 again inside each helper
         * call.
         */
        val response = payDataSource.getAvailablePaymentMethodsForRide(rideUuid = ride.id)
        val paymentMethodsUnderMaintenance = response.paymentMethodsUnderMaintenance
        val availablePaymentMethods =
            response.availablePaymentMethods.map { PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) }
        val creditCard = PaymentMethod2.CREDITCARD
        val degeneratePay = PaymentMethod2.ABA_PAY
        val tapPay = PaymentMethod2.TADAPAY

        /**
         * Each entry is marked default by comparing this id with that entry's own id, so a card
         * matches by uuid while the wallet matches by its method id.
         */
        val defaultPaymentId = payRepository.getDefaultPaymentId()

        val paymentMethodTypeList = mutableListOf<PaymentMethodType>()

        if (availablePaymentMethods.contains(creditCard)) {
            // There is one Card entry per saved card, and status and text depend only on whether
            // the credit card kind is under maintenance, so all cards share the same subText.
            payDataSource.getPaymentMethods().forEach { card ->
                val isDefault = defaultPaymentId == card.uuid
                val paymentStatus = getPaymentStatus(
                    selectedPaymentId,
                    card.uuid,
                    paymentMethodsUnderMaintenance,
                    creditCard
                )
                // No isInvalid flag is passed, so the text is either the maintenance string or
                // null.
                val subText = getPaymentMethodErrorSubText(
                    paymentMethodsUnderMaintenance = paymentMethodsUnderMaintenance,
                    paymentMethod = creditCard
                )
                paymentMethodTypeList.add(
                    PaymentMethodType.Card(
                        card = card,
                        subText = subText?.let { resourceProvider.getStringById(it) },
                        status = paymentStatus,
                        isDefault = isDefault
                    )
                )
            }
        }

        if (availablePaymentMethods.contains(tapPay)) {
            val mainText = resourceProvider.getStringById(R.string.pref_category_title_tada_pay)
            // The wallet has no saved records, so exactly one entry is added, and it is the
            // default when the stored id equals the method id itself.
            val isDefault = defaultPaymentId == tapPay.id
            val paymentStatus = getPaymentStatus(
                selectedId = selectedPaymentId,
                id = tapPay.id,
                paymentMethodsUnderMaintenance = paymentMethodsUnderMaintenance,
                paymentMethod = tapPay
            )

            val errorText = getPaymentMethodErrorSubText(
                paymentMethodsUnderMaintenance = paymentMethodsUnderMaintenance,
                paymentMethod = tapPay
            )

            paymentMethodTypeList.add(
                PaymentMethodType.TadaWallet(
                    mainText = mainText,
                    subText = errorText?.let { resourceProvider.getStringById(it) },
                    status = paymentStatus,
                    isDefault = isDefault
                )
            )
        }

        if (availablePaymentMethods.contains(degeneratePay)) {
            // Unlike cards, an expired account shows the failure text, but only while its kind is
            // not under maintenance.
            payDataSource.getAbaAccountList().forEach {
                val abaAccount = it.toAbaAccountModel()
                val isDefault = defaultPaymentId == it.id
                val paymentStatus = getPaymentStatus(
                    selectedPaymentId,
                    it.id,
                    paymentMethodsUnderMaintenance,
                    degeneratePay
                )
                val errorTextId = getPaymentMethodErrorSubText(
                    abaAccount.isExpired,
                    paymentMethodsUnderMaintenance,
                    degeneratePay
                )
                paymentMethodTypeList.add(
                    PaymentMethodType.AbaPay(
                        abaAccount = abaAccount,
                        subText = errorTextId?.let { textId -> resourceProvider.getStringById(textId) },
                        status = paymentStatus,
                        isDefault = isDefault
                    )
                )
            }
        }

        /**
         * Only the first entry flagged default is checked. For example, if that entry is a card
         * and the maintenance list maps to CREDITCARD, the flag is true.
         */
        val isDefaultPmUnderMaintenance = paymentMethodsUnderMaintenance
            .map { PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) }
            .contains(paymentMethodTypeList.firstOrNull { it.isDefault }?.paymentMethod)

        return Result(paymentMethodTypeList, isDefaultPmUnderMaintenance)
    }

    private fun getPaymentStatus(
        selectedId: String?,
        id: String?,
        paymentMethodsUnderMaintenance: List<String>,
        paymentMethod: PaymentMethod2
    ): PaymentStatus {
        // Maintenance outranks selection, so a selected method under maintenance is reported as
        // Disabled, not Selected.
        val paymentStatus = if (paymentMethod in paymentMethodsUnderMaintenance.map { PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) }) {
            PaymentStatus.Disabled
        } else if (selectedId == id) {
            PaymentStatus.Selected
        } else {
            PaymentStatus.Normal
        }
        return paymentStatus
    }

    // Maintenance text takes precedence over the invalid-method text.
    private fun getPaymentMethodErrorSubText(
        isInvalid: Boolean = false,
        paymentMethodsUnderMaintenance: List<String>,
        paymentMethod: PaymentMethod2
    ): Int? {
        return if (paymentMethod in paymentMethodsUnderMaintenance.map { PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) }) {
            // A resource id is returned, and callers turn it into text through ResourceHelper.
            R.string.set_payment_method_loading_wallet
        } else {
            if (isInvalid) R.string.common_error_payment_fail else null
        }
    }
}
