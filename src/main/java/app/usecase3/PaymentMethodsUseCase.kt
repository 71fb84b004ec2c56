package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.locale.PaymentMethod
import app.mapping5.toPaymentMethod
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import repository.PayRepository
import payment.PaymentOption

class PaymentMethodsUseCase(
    private val payRepository: PayRepository,
    private val getCreditCardsUseCase: GetCreditCardsUseCase,
    private val getAvailablePaymentMethodUseCase: GetPaymentMethodsUseCase,
) : CoroutineScopedTask<PaymentMethodsUseCase.Param, PaymentMethodsUseCase.Result>() {

    data class Param(
        val region: String,
    )

    // The name the booking screen builds the parameter by.
    typealias PaymentMethodsParam = Param

    data class Result(
        val defaultPaymentMethod: PaymentMethodModel?,
    )

    /**
     * Never returns null: a missing id or no match falls back to cash.
     */
    private fun findPaymentMethodById(
        selectedId: String?,
        paymentMethods: List<PaymentMethodModel>,
    ): PaymentMethodModel {
        val foundMethodById = paymentMethods.find { selectedId == it.id}

        /**
         * Builds a new instance of the matched subtype with the same payload.
         */
        return when (foundMethodById) {
            is PaymentMethodModel.Others -> PaymentMethodModel.Others(foundMethodById.paymentMethod)
            is PaymentMethodModel.Card -> PaymentMethodModel.Card(foundMethodById.card)
            is PaymentMethodModel.AbaPay -> PaymentMethodModel.AbaPay(foundMethodById.abaAccount)
            else -> PaymentMethodModel.Others(PaymentMethod.CASH) // Default
        }
    }

    private fun combinePaymentMethods(
        cards: List<CardModel>,
        others: List<PaymentMethod>,
        abaAccounts: List<AbaAccountModel>,
    ): List<PaymentMethodModel> {
        // Order is cards, then other methods, then ABA accounts; on duplicate ids, find picks the
        // earlier group.
        val paymentListForAdapter = mutableListOf<PaymentMethodModel>()

        // Create a separate list for each payment method type
        val cardModelList: List<PaymentMethodModel> = cards.map { PaymentMethodModel.Card(it) }
        val othersList: List<PaymentMethodModel> = others.map { PaymentMethodModel.Others(it) }
        val abaModelList: List<PaymentMethodModel> = abaAccounts.map { PaymentMethodModel.AbaPay(it) }

        // Combine all lists for the adapter
        paymentListForAdapter.addAll(cardModelList)
        paymentListForAdapter.addAll(othersList)
        paymentListForAdapter.addAll(abaModelList)
        return paymentListForAdapter
    }

    override suspend fun execute(param: Param): Result {

        // Load Card
        val cardList: List<CardModel> =
            getCreditCardsUseCase.runInScope(GetCreditCardsUseCase.Param(param.region))
                .map {
                    CardModel(
                        it.id,
                        it.uuid,
                        it.gateway,
                        it.cardBrand,
                        it.issuer,
                        it.fraud,
                        it.cardLast4,
                        it.expYear,
                        it.expMonth,
                        it.isDefault,
                        it.isExpired)
                }

        // Load available payment methods
        val availablePaymentMethods =
            getAvailablePaymentMethodUseCase.runInScope(
                GetPaymentMethodsUseCase.GetPaymentMethodsParam(
                    param.region
                )
            ).paymentMethods

        // Load ABA accounts if available
        val abaAccounts = try {
            // ABA accounts are fetched only when the region offers ABA_PAY, and any failure leaves
            // the list empty rather than failing the whole load.
            if (availablePaymentMethods.contains(PaymentMethod.ABA_PAY)) {
                payRepository.getAbaAccountList().map {
                    // The payment layer keeps last3 in bindedEmail and expireIn in dateCreated.
                    AbaAccountModel(it.id, it.bindedEmail, it.dateCreated)
                }
            } else emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        // ABA_PAY is dropped here because each ABA account gets its own entry.
        val otherPaymentMethods = availablePaymentMethods.filterNot { it == PaymentMethod.ABA_PAY }

        val paymentMethodForAdapter = combinePaymentMethods(
            cards = cardList,
            others = otherPaymentMethods,
            abaAccounts = abaAccounts)

        // The stored default card UUID also selects non-card methods.
        val defaultPaymentUuid = payRepository.getDefaultCardUuid()
        val defaultPaymentMethod =
            findPaymentMethodById(defaultPaymentUuid, paymentMethodForAdapter)

        // The resolved method is saved even when it is only the cash fallback.
        payRepository.savePaymentMethod(
            paymentMethodModel = defaultPaymentMethod.toPaymentMethod()
        )

        // Reset the saved payment method when the default fell back to cash
        // although the stored id is not the cash id.
        if (defaultPaymentMethod.paymentMethod == PaymentMethod.CASH &&
            defaultPaymentUuid?.lowercase() != PaymentMethodModel.Others(PaymentMethod.CASH).id) {
            // Only the stored id is lowercased before comparing, and a null stored id always
            // triggers this reset.
            payRepository.resetPaymentMethod(
                paymentMethodModel = defaultPaymentMethod.toPaymentMethod())
        }

        // The nullable field is always non-null on this path.
        return Result(
            defaultPaymentMethod = defaultPaymentMethod,
        )
    }
}

/** The stored default payment id (a card's uuid, or a method's id). */
internal suspend fun PayRepository.getDefaultCardUuid(): String? = getDefaultPaymentId()

/** Keeps the method as the selected one on this device. */
private suspend fun PayRepository.savePaymentMethod(paymentMethodModel: PaymentOption) =
    saveLocalPaymentMethod(paymentMethodModel)

/** Makes the method the default on the server as well as on this device. */
private suspend fun PayRepository.resetPaymentMethod(paymentMethodModel: PaymentOption) =
    updatePaymentMethod(paymentMethodModel)
