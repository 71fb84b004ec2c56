package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.locale.PaymentMethod
import app.locale.PaymentMethodTypeChecks
import repository.PayRepository
import app.resources.PaymentIcons
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.Gateway
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.model.region.Region
import usecase.GetDefaultPaymentMethodUseCase

/**
 * Builds one ordered list of payment entries from the rider's cards, ABA accounts and the region's
 * payment types, and picks which method is selected. execute is the entry point: it runs the three
 * loads, resolves the default, and then builds and orders the list.
 */
class PaymentMethodSelector(
    private val payRepository: PayRepository,
    private val getCreditCardsUseCase: GetCreditCardsUseCase,
    private val getDefaultPaymentMethodUseCase: GetDefaultPaymentMethodUseCase,
    private val getAvailablePaymentMethodUseCase: GetAvailablePaymentMethodUseCase
) : CoroutineScopedTask<PaymentMethodSelector.Param, PaymentMethodSelector.Result>() {

    data class Param(
        val region: String,
        val isStudentFleet: Boolean
    )

    /** The parameters under the name the home view model builds them by. */
    typealias Params = Param

    data class Result(
        val paymentMethodTypeList: List<PaymentMethodType>,
        val tooltipText: String?,
        val selectedPaymentMethod: PaymentMethodModel?
    )

    /**
     * Any exception from the repository becomes an empty list. A failed ABA lookup then leaves the
     * list without ABA entries instead of failing execute.
     */
    private suspend fun loadAbaAccounts(): List<AbaAccountModel> = try {
        payRepository.getAbaAccountList().map { AbaAccountModel(it.id, it.name, it.expired) }
    } catch (e: Exception) {
        emptyList()
    }

    private suspend fun getAvailableMethods(region: String) = getAvailablePaymentMethodUseCase.runInScope(
        GetAvailablePaymentMethodUseCase.GetAvailablePaymentMethodParams(region)
    )

    /**
     * Failures here are not caught, so they propagate out of execute. Each card is copied field by
     * field into a CardModel, which the status and icon checks match with `is CardModel`.
     */
    private suspend fun loadCreditCards(region: String): List<CardModel> = getCreditCardsUseCase
        .runInScope(GetCreditCardsUseCase.GetCreditCardsParams(region))
        .let { list ->
            list.map {
                CardModel(
                    id = it.id,
                    uuid = it.uuid,
                    gateway = it.gateway,
                    cardBrand = it.cardBrand,
                    issuer = it.issuer,
                    isFraud = it.isFraud,
                    cardLast4 = it.cardLast4,
                    expYear = it.expYear,
                    expMonth = it.expMonth,
                    isDefault = it.isDefault,
                    isExpired = it.isExpired
                )
            }
        }

    /**
     * When the use case returns a null paymentMethod, cash is used instead, so the later steps
     * always have a model to match against.
     */
    private suspend fun loadDefaultMethod(region: String) = getDefaultPaymentMethodUseCase
        .runInScope(GetDefaultPaymentMethodUseCase.GetDefaultPaymentMethodParams(region))
        .paymentMethod ?: PaymentMethodModel.Others(PaymentMethod.CASH)

    /**
     * Only the three item kinds passed in by buildMethodItems are accepted, and anything else
     * throws. Status and icon lookups must therefore receive a card, an ABA account or a
     * PaymentMethod value.
     */
    private fun Any.toMethodType(): PaymentMethod = when (this) {
        is CardModel -> PaymentMethod.CREDITCARD
        is AbaAccountModel -> PaymentMethod.ABA_PAY
        is PaymentMethod -> this
        else -> throw IllegalArgumentException("Unsupported item type")
    }

    /**
     * Entries come out in a fixed order: one per card, then one per ABA account, then the plain
     * types, then the extra types.
     */
    private fun buildMethodItems(
        region: String,
        cards: List<CardModel>,
        types: List<PaymentMethod>,
        corporateTypes: List<PaymentMethod>,
        isStudentFleet: Boolean,
        abaAccounts: List<AbaAccountModel>
    ): List<PaymentMethodType> {
        val paymentMethodTypeList = mutableListOf<PaymentMethodType>()
        paymentMethodTypeList += cards.map { card ->
            val status = getPaymentStatus(region, card)
            val icon = getPaymentIcon(region, card)
            PaymentMethodType.Card(data = card, paymentStatus = status, icon = icon)
        }
        paymentMethodTypeList += abaAccounts.map { abaAccount ->
            val status = getPaymentStatus(region, abaAccount)
            val icon = getPaymentIcon(region, abaAccount)
            PaymentMethodType.AbaPay(data = abaAccount, paymentStatus = status, icon = icon)
        }
        // CREDITCARD and ABA_PAY are removed here because the per-card and per-account entries
        // above already cover them. With the single-item CREDITCARD list that execute passes, this
        // section adds nothing.
        paymentMethodTypeList += types
            .filterNot { it in listOf(
                PaymentMethod.CREDITCARD,
                PaymentMethod.ABA_PAY)
            }
            .map { type ->
                val status = getPaymentStatus(region, type)
                val icon = getPaymentIcon(region, type)
                val limit = PaymentLimits.limitFor(type, isStudentFleet)
                PaymentMethodType.Others(data = type, description = limit, paymentStatus = status, icon = icon)
            }
        // Every entry in this section is Disabled, whatever the region or expiry. Only
        // CORPORATE_CARD gets its own icon, and the rest use the default icon.
        paymentMethodTypeList += corporateTypes.map { type ->
            PaymentMethodType.Others(
                data = type,
                description = PaymentLimits.limitFor(type, isStudentFleet),
                paymentStatus = PaymentStatus.Disabled,
                icon = when (type) {
                    PaymentMethod.CORPORATE_CARD -> PaymentIcons.CORPORATE_CARD
                    else -> PaymentIcons.DEFAULT
                }
            )
        }
        return paymentMethodTypeList.toList()
    }

    /**
     * A card or ABA default that is not among the loaded items is replaced by cash, and that
     * branch returns before the type check runs. For example, a default card with id "x", when no
     * loaded card has "x", yields Others(CASH).
     */
    private fun resolveSelectedModel(
        cards: List<CardModel>,
        abaAccounts: List<AbaAccountModel>,
        model: PaymentMethodModel
    ): PaymentMethodModel {
        val sanitized =
            when (model) {
                is PaymentMethodModel.Card -> if (cards.any { it.id == model.card.id }) model else return PaymentMethodModel.Others(PaymentMethod.CASH)
                is PaymentMethodModel.AbaPay -> if (abaAccounts.any { it.id == model.abaAccount.id }) model else return PaymentMethodModel.Others(PaymentMethod.CASH)
                else -> model
            }
        PaymentMethodTypeChecks.checkPaymentMethod(sanitized.paymentMethod)
        return sanitized
    }

    /**
     * Moves the first item with the given id to the front as a copy marked default. For example,
     * [A, B, C] with B's id gives [B(default), A, C]. Any other items sharing that id are left
     * out, and item kinds other than the three handled get no default copy.
     */
    private fun markSelected(list: List<PaymentMethodType>, id: String): List<PaymentMethodType> {
        val selectedItem = list.find { it.id == id }?.let {
            when (it) {
                is PaymentMethodType.Card -> it.copy(isDefault = true)
                is PaymentMethodType.Others -> it.copy(isDefault = true)
                is PaymentMethodType.AbaPay -> it.copy(isDefault = true)
                else -> null
            }
        }
        val selectedId = selectedItem?.id
        return buildList {
            selectedItem?.let { add(it) }
            addAll(list.filterNot { it.id == selectedId })
        }
    }

    /** With no default id, nothing matches, so the list keeps its order. */
    @JvmName("markSelectedOrKeep")
    private fun markSelected(list: List<PaymentMethodType>, id: String?): List<PaymentMethodType> =
        if (id == null) list else markSelected(list, id)

    /**
     * The checks run in order, so expiry wins over the gateway rule: an expired non-Stripe card in
     * Thailand is Disabled, not GatewayUnavailable. A bare PaymentMethod.CREDITCARD in Thailand
     * has no gateway, so the as? cast gives null and it is reported GatewayUnavailable.
     */
    private fun getPaymentStatus(region: String, data: Any): PaymentStatus {
        val methodType = data.toMethodType()
        return when {
            data is AbaAccountModel && data.isExpired ->
                PaymentStatus.Disabled

            data is CardModel && data.isExpired ->
                PaymentStatus.Disabled

            methodType == PaymentMethod.CREDITCARD && region == Region.THAILAND.code &&
                (data as? CardModel)?.gateway != Gateway.STRIPE.str ->
                PaymentStatus.GatewayUnavailable

            else -> PaymentStatus.Normal
        }
    }
    /**
     * Here the gateway rule comes first, so the same expired non-Stripe Thai card shows the
     * gateway icon while its status is Disabled. A null result means the entry has no special
     * icon.
     */
    private fun getPaymentIcon(region: String, data: Any): Int? {
        val methodType = data.toMethodType()
        return when {
            methodType == PaymentMethod.CREDITCARD &&
                    region == Region.THAILAND.code &&
                    (data as? CardModel)?.gateway != Gateway.STRIPE.str ->
                PaymentIcons.GATEWAY_UNAVAILABLE

            methodType == PaymentMethod.PAO ||
                    methodType == PaymentMethod.NETSQR ->
                PaymentIcons.PAO_NETSQR

            data is AbaAccountModel && data.isExpired ->
                PaymentIcons.ABA_EXPIRED

            data is CardModel && data.isExpired ->
                PaymentIcons.CARD_EXPIRED

            else -> null
        }
    }

    override suspend fun execute(param: Param): Result {
        val (region, isStudentFleet) = param

        val methodTypes = getAvailableMethods(region).paymentMethods
        val nonCorporateMethodTypes = methodTypes.filterNot { it == PaymentMethod.CORPORATE_CARD }
        // Every available type except CORPORATE_CARD and CREDITCARD is sent to the final section
        // of buildMethodItems, where it is shown as Disabled.
        val corporateMethodTypes = nonCorporateMethodTypes.filterNot { it == PaymentMethod.CREDITCARD }
        val cards = loadCreditCards(region)
        // ABA accounts are fetched only when the region offers ABA_PAY. Otherwise none are listed,
        // and an ABA default falls back to cash in resolveSelectedModel.
        val abaAccounts = if (nonCorporateMethodTypes.contains(PaymentMethod.ABA_PAY)) {
            loadAbaAccounts()
        } else emptyList()
        val defaultModel = loadDefaultMethod(region)
        val selectedModel = resolveSelectedModel(cards, abaAccounts, defaultModel)
        val creditCatdList = listOf(PaymentMethod.CREDITCARD)

        // generate list
        val methods = buildMethodItems(region, cards, creditCatdList, corporateMethodTypes, isStudentFleet, abaAccounts).let { items ->
            val selectedStatusItem = items.firstOrNull { it.id == selectedModel.id }
            if (selectedStatusItem?.status == PaymentStatus.Normal) {
                selectedStatusItem.updateStatus(PaymentStatus.Selected)
            }
            // The front placement uses the raw default's id, not the resolved model's id. Only an
            // entry carrying that id moves to the front.
            markSelected(items, defaultModel.id)
        }

        // tooltipText is never set on this path and is always null.
        return Result(
            paymentMethodTypeList = methods,
            tooltipText = null,
            selectedPaymentMethod = selectedModel
        )
    }
}
