package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import app.fare.display.getPaymentMethodText
import app.location4.FusedLocationProviderClient2
import app.locale.PaymentMethod
import app.locale.PaymentMethodTypeChecks
import app.resource.ResourceHelper
import resource.Resource
import corporate.card.CalviRiaUseCase
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.toAbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.Gateway
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

/**
 * UseCase for managing payment method list state
 */
class PaymentMethodListUseCase(
    dispatcher: CoroutineDispatcher,
    private val fetchCreditCardsUseCase: FetchPayRepositoryData,
    private val resourceProvider: ResourceHelper,
    private val payDataSource: PaymentMethodApi,
    private val getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
    private val getCalviRiaUseCase: CalviRiaUseCase
) : BaseUseCase<PaymentMethodListUseCase.Param, PaymentMethodListUseCase.Result>(dispatcher) {

    /**
     * selectedPaymentMethods is checked against the fetched cards and accounts. Items in
     * staticDisabledPaymentList skip the status checks entirely.
     */
    data class Param(
        val product: ProductModel?,
        val paymentList: List<PaymentMethod>,
        val staticDisabledPaymentList: List<PaymentMethod>,
        val couponAvailablePaymentList: List<PaymentMethod>,
        val isStudentFleet: Boolean,
        val selectedPaymentMethods: PaymentMethodModel,
        val fusedLocationProviderClient: FusedLocationProviderClient2
    )

    /**
     * selectedPaymentMethod is never null as built by loadPaymentState.
     */
    data class Result(
        val paymentMethodTypeList: List<PaymentMethodType>,
        val tooltipText: String?,
        val selectedPaymentMethod: PaymentMethodModel?
    )

    override suspend fun execute(param: Param): Result {
        return loadPaymentState(param)
    }

    private suspend fun fetchAbaAccounts(): List<AbaAccountModel> {
        // Any exception yields an empty list. A selected ABA account then resolves to CASH.
        return try {
            payDataSource.getAbaAccountList().map { it.toAbaAccountModel() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Fetches credit cards from the data source
     *
     * @return List of card models, empty list if error occurs
     */
    private suspend fun fetchCreditCards(): List<CardModel> {
        // A failed result, or a successful one with null data, both become an empty list.
        return when (val result = fetchCreditCardsUseCase.executeSafely(Unit)) {
            is Resource.Success -> result.data
            else -> emptyList()
        } ?: emptyList()
    }

    /**
     * Fetches the default payment method from the data source
     *
     * @return Default payment method model
     */
    private suspend fun fetchDefaultPaymentMethod(fusedLocationProviderClient: FusedLocationProviderClient2): PaymentMethodModel {
        return when (
            val result = getDefaultPaymentMethodUseCase.executeSafely(
                DefaultPaymentMethodUseCase.Param(fusedLocationProviderClient)
            )
        ) {
            is Resource.Success -> {
                result.data?.defaultPaymentMethod
            }

            else -> {
                null
            }
        } ?: PaymentMethodModel.Others(PaymentMethod.CASH)
    }

    /**
     * Converts any item (Card, PaymentMethod, AbaAccountModel) to PaymentMethod type
     *
     * @param item The item to get payment method type for
     * @return PaymentMethod type
     */
    private fun toPaymentMethodType(item: Any): PaymentMethod {
        // Callers pass only CardModel, AbaAccountModel or PaymentMethod. Any other type throws.
        return when (item) {
            is CardModel -> PaymentMethod.CREDITCARD
            is AbaAccountModel -> PaymentMethod.ABA_PAY
            is PaymentMethod -> item
            else -> throw IllegalArgumentException("Unsupported item type")
        }
    }

    /**
     * Builds the list of payment method types with their status
     *
     * @param cards Available credit cards
     * @param paymentList List of available payment methods
     * @param staticDisabledPaymentList List of statically disabled payment methods
     * @param couponAvailablePaymentList List of coupon available payment methods
     * @param product Current product
     * @param isStudentFleet Whether it's a student fleet
     * @return List of payment method types with status
     */
    private fun buildPaymentMethodItems(
        cards: List<CardModel>,
        paymentList: List<PaymentMethod>,
        staticDisabledPaymentList: List<PaymentMethod>,
        couponAvailablePaymentList: List<PaymentMethod>,
        isStudentFleet: Boolean,
        product: ProductModel?,
        abaAccounts: List<AbaAccountModel>
    ): List<PaymentMethodType> {
        // The build order is cards, ABA accounts, other methods, then statically disabled ones.
        // moveSelectedToFront may later lift one item to the top.
        val items = mutableListOf<PaymentMethodType>()

        // Add credit cards
        items.addAll(
            cards.map { card ->
                val status = getPaymentStatus(couponAvailablePaymentList, card, product)
                // This is null when the item needs no message, leaving subText null.
                val disabledMessageId =
                    getPaymentDisabledMessageId(couponAvailablePaymentList, card, product)
                PaymentMethodType.Card(
                    card = card,
                    status = status,
                    subText = disabledMessageId?.let { resourceProvider.getStringById(it) }
                )
            }
        )


        // Add ABA accounts
        items.addAll(
            abaAccounts.map { abaAccount ->
                val status = getPaymentStatus(couponAvailablePaymentList, abaAccount, product)
                val disabledMessageId =
                    getPaymentDisabledMessageId(couponAvailablePaymentList, abaAccount, product)
                PaymentMethodType.AbaPay(
                    abaAccount = abaAccount,
                    subText = disabledMessageId?.let { resourceProvider.getStringById(it) },
                    status = status
                )
            }
        )

        // Add payment methods (excluding CREDITCARD and ABA_PAY)
        items.addAll(
            paymentList
                .filter {
                    // Cards and ABA accounts are listed one entry per fetched card or account
                    // instead. With none fetched, no credit-card or ABA row appears at all.
                    it !in listOf(
                        PaymentMethod.CREDITCARD,
                        PaymentMethod.ABA_PAY
                    )
                }
                .map { paymentMethod ->
                    val status =
                        getPaymentStatus(couponAvailablePaymentList, paymentMethod, product)
                    val disabledMessageId = getPaymentDisabledMessageId(
                        couponAvailablePaymentList,
                        paymentMethod,
                        product
                    )

                    PaymentMethodType.Others(
                        paymentMethod = paymentMethod,
                        mainText = getPaymentMethodText(
                            paymentMethod, resourceProvider, isStudentFleet
                        ),
                        subText = disabledMessageId?.let { resourceProvider.getStringById(it) },
                        status = status,
                        detailText = null
                    )
                }
        )

        // Add statically disabled payment methods
        items.addAll(
            staticDisabledPaymentList.map {
                // These are the same resource ids used for the maintenance case in
                // getPaymentDisabledMessageId.
                val subText = if (it == PaymentMethod.CORPORATE_CARD) {
                    resourceProvider.getStringById(2131821163)
                } else {
                    resourceProvider.getStringById(2131822046)
                }

                PaymentMethodType.Others(
                    paymentMethod = it,
                    mainText = getPaymentMethodText(it, resourceProvider, isStudentFleet),
                    subText = subText,
                    status = PaymentStatus.Disabled,
                    detailText = null
                )
            }
        )

        return items
    }

    /**
     * Determines the actual selected payment method
     *
     * @param selectedPaymentMethods Currently selected payment method
     * @param cards Available credit cards
     * @param abaAccounts Available ABA accounts
     * @param defaultPayMethodAndCardWrapper Default payment method
     * @return The actual selected payment method
     */
    private fun resolveSelectedPaymentMethod(
        selectedPaymentMethods: PaymentMethodModel,
        cards: List<CardModel>,
        abaAccounts: List<AbaAccountModel>,
        defaultPayMethodAndCardWrapper: PaymentMethodModel
    ): PaymentMethodModel {
        // Check if selected card is available
        if (selectedPaymentMethods is PaymentMethodModel.Card) {
            // A selected card that is no longer in the fetched list falls back to CASH, not to the
            // default. This check runs before the product-restriction check. When CREDITCARD is
            // absent from paymentList, cards is empty, so any selected card resolves to CASH.
            if (cards.none { it.id == selectedPaymentMethods.card.id }) {
                return PaymentMethodModel.Others(PaymentMethod.CASH)
            }
        }

        // Check if selected ABA account is available
        if (selectedPaymentMethods is PaymentMethodModel.AbaPay) {
            if (abaAccounts.none { it.id == selectedPaymentMethods.abaAccount.id }) {
                return PaymentMethodModel.Others(PaymentMethod.CASH)
            }
        }

        // Check if selected payment method is restricted by product
        if (PaymentMethodTypeChecks.isProductRestricted(selectedPaymentMethods.paymentMethod)) {
            // This checks only that the method's type is product-restricted, not whether this
            // product lists it. When it is, the fetched default is returned without any
            // availability check of its own.
            return defaultPayMethodAndCardWrapper
        }

        return selectedPaymentMethods
    }

    /**
     * Moves the default payment method to front of list
     *
     * @param items List of payment method items
     * @param defaultPaymentMethod Default payment method ID
     * @return Updated list with default payment method at front
     */
    private fun moveSelectedToFront(
        items: List<PaymentMethodType>,
        defaultPaymentMethod: String?
    ): List<PaymentMethodType> {
        // If no item has the default's id, updatedPaymentMethodItem is null and the order is
        // unchanged. Example: [A, B, C] with default B gives [B (isDefault), A, C]. Every item
        // sharing B's id is removed from the rest.
        val defaultPaymentMethodItem = items.find { it.id == defaultPaymentMethod }
        val updatedPaymentMethodItem = (when (defaultPaymentMethodItem) {
            is PaymentMethodType.Card -> defaultPaymentMethodItem.copy(isDefault = true)
            is PaymentMethodType.AbaPay -> defaultPaymentMethodItem.copy(isDefault = true)
            is PaymentMethodType.Others -> defaultPaymentMethodItem.copy(isDefault = true)
            else -> null
        })

        val moved = items.filterNot { it.id == updatedPaymentMethodItem?.id }
        return listOfNotNull(updatedPaymentMethodItem) + moved
    }

    /**
     * Determines the payment status for an item
     *
     * @param couponAvailablePaymentList List of coupon-available payment methods
     * @param item The payment method item
     * @param product Current product
     * @return Payment status (Normal, Disabled, etc.)
     */
    private fun getPaymentStatus(
        couponAvailablePaymentList: List<PaymentMethod>,
        item: Any,
        product: ProductModel?
    ): PaymentStatus {
        // The checks return at the first match, in this order: maintenance, coupon, product
        // restriction, expired ABA account, expired card, Thailand gateway. An expired card is
        // therefore Disabled, never GatewayUnavailable.
        val paymentMethod = toPaymentMethodType(item)

        // This is null when the product, or its availablePaymentMethods, is null. The
        // product-restriction check below is then skipped.
        val productAvailablePaymentMethodList =
            product?.availablePaymentMethods?.map {
                PaymentMethod.fromValue(it)
            }

        //payment method under maintenance
        product?.paymentMethodsUnderMaintenance?.forEach { pm ->
            if (PaymentMethod.fromValue(pm) == paymentMethod) {
                return PaymentStatus.Disabled
            }
        }

        // Coupon-restricted payment method
        if (couponAvailablePaymentList.isNotEmpty() &&
            paymentMethod !in couponAvailablePaymentList
        ) {
            // An empty coupon list means no coupon restriction. Otherwise, every method not in it
            // is disabled.
            return PaymentStatus.Disabled
        }

        // Product-restricted payment method
        if (PaymentMethodTypeChecks.isProductRestricted(paymentMethod) &&
            productAvailablePaymentMethodList != null &&
            paymentMethod !in productAvailablePaymentMethodList
        ) {
            return PaymentStatus.Disabled
        }

        // Expired ABA account
        if ((item as? AbaAccountModel)?.isExpired == true) {
            return PaymentStatus.Disabled
        }

        // Expired credit card
        if ((item as? CardModel)?.isExpired == true) {
            return PaymentStatus.Disabled
        }

        // Gateway unavailable for Thailand
        if (paymentMethod == PaymentMethod.CREDITCARD &&
            product?.region == Region.THAILAND.code &&
            (item as? CardModel)?.gateway != Gateway.STRIPE.str
        ) {
            // In Thailand, only cards on the Stripe gateway stay usable. Any other card is marked
            // GatewayUnavailable, not Disabled.
            return PaymentStatus.GatewayUnavailable
        }
        return PaymentStatus.Normal
    }

    /**
     * Gets the appropriate disabled message ID for a payment method
     *
     * @param couponAvailablePaymentList List of coupon-available payment methods
     * @param item The payment method item
     * @param product Current product
     * @return String resource ID for disabled message, null if not disabled
     */
    private fun getPaymentDisabledMessageId(
        couponAvailablePaymentList: List<PaymentMethod>,
        item: Any,
        product: ProductModel?
    ): Int? {
        // The checks run in a different order from getPaymentStatus: the Thailand gateway message
        // comes before the expiry messages, and PAO and NETSQR always get a message even when
        // their status is Normal. So an expired non-Stripe card in Thailand has Disabled status
        // but shows the gateway message.
        val paymentMethod = toPaymentMethodType(item)
        val productAvailablePaymentMethodList =
            product?.availablePaymentMethods?.map {
                PaymentMethod.fromValue(it)
            }

        // payment method is under maintenance
        if (product?.paymentMethodsUnderMaintenance?.any {
                PaymentMethod.fromValue(it) == paymentMethod
            } == true
        ) {
            return if (paymentMethod == PaymentMethod.CORPORATE_CARD) {
                2131821163
            } else {
                2131822046
            }
        }

        // Coupon-restricted payment method
        if (couponAvailablePaymentList.isNotEmpty() && !couponAvailablePaymentList.contains(
                paymentMethod
            )
        ) {
            return 2131821192
        }

        // Product-restricted payment method
        return if (PaymentMethodTypeChecks.isProductRestricted(paymentMethod) && productAvailablePaymentMethodList != null && paymentMethod !in productAvailablePaymentMethodList) {
            // product cannot be null here, because a non-null productAvailablePaymentMethodList is
            // only built from a non-null product.
            if (product!!.na) {
                2131821688
            } else {
                2131822045
            }
        } else if (paymentMethod == PaymentMethod.CREDITCARD &&
            product?.region == Region.THAILAND.code &&
            (item as? CardModel)?.gateway != Gateway.STRIPE.str
        ) {
            // Gateway unavailable for Thailand
            2131821183
        } else if (paymentMethod in listOf(
                PaymentMethod.PAO,
                PaymentMethod.NETSQR
            )
        ) {
            2131821184
        } else if ((item as? AbaAccountModel)?.isExpired == true) {
            // Expired ABA account
            2131821141
        } else if ((item as? CardModel)?.isExpired == true) {
            // Expired credit card
            2131821693
        } else {
            // No message applies, so the caller leaves subText null.
            null
        }
    }

    protected suspend fun loadPaymentState(param: Param): Result {
        val product = param.product
        val isStudentFleet = param.isStudentFleet
        val couponAvailablePaymentList = param.couponAvailablePaymentList
        val staticDisabledPaymentList = param.staticDisabledPaymentList

        // CORPORATE_CARD is removed before anything else, so it can only appear through
        // staticDisabledPaymentList, and always as Disabled.
        val paymentList = param.paymentList.filter { it != PaymentMethod.CORPORATE_CARD }

        // Fetch credit cards
        val cards = if (PaymentMethod.CREDITCARD !in paymentList) {
            emptyList()
        } else {
            fetchCreditCards()
        }

        val aba = if (PaymentMethod.ABA_PAY !in paymentList) {
            emptyList()
        } else {
            fetchAbaAccounts()
        }

        // Fetch default payment method
        val defaultPayMethodAndCardWrapper = fetchDefaultPaymentMethod(param.fusedLocationProviderClient)

        // Determine selected payment method
        val actualSelectedPaymentMethods = resolveSelectedPaymentMethod(
            param.selectedPaymentMethods,
            cards,
            aba,
            defaultPayMethodAndCardWrapper
        )

        // Build payment method items
        val paymentMethodItems = buildPaymentMethodItems(
            cards, paymentList, staticDisabledPaymentList, couponAvailablePaymentList, isStudentFleet, product, aba
        )

        // Update selected item status
        paymentMethodItems.find { it.id == actualSelectedPaymentMethods.id }?.apply {
            // Only a Normal item is promoted to Selected, so a resolved selection that is disabled
            // or gateway-unavailable keeps that status. find marks only the first item with a
            // matching id.
            if (status == PaymentStatus.Normal) {
                status = PaymentStatus.Selected
            }
        }

        // Move default to top
        val orderedItems = moveSelectedToFront(paymentMethodItems, defaultPayMethodAndCardWrapper.id)

        // Check Adyen availability
        val tooltipText =
            if (!payDataSource.isAdyenAvailable()) {
                // The tooltip is shown only when Adyen is unavailable, and is null otherwise.
                resourceProvider.getStringById(2131822032)
            } else {
                null
            }

        return Result(
            paymentMethodTypeList = orderedItems,
            tooltipText = tooltipText,
            selectedPaymentMethod = actualSelectedPaymentMethods
        )
    }
}
