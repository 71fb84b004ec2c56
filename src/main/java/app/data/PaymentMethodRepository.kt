/*
 * Keeps the rider's selected payment method in a StateFlow and forwards card, ABA and Adyen
 * requests to TadaApi, copying some results into PreferenceStorage. The selection starts as the
 * stored default method, or cash if none is stored. setPaymentMethod replaces it, deleting the
 * selected card or ABA account resets it to cash, and clearCachedPaymentData reloads it from
 * preferences. Card lists that are fetched or added are written to preferences. Several boolean
 * flags are read and written straight through preference properties.
 */
package app.data

import app.locale.PaymentMethod
import app.preferences.PreferenceStorage
import com.adyen.checkout.components.model.payments.response.Action
import io.cyvenor.tada.rider.core.domain.pay.GetAbaPayTopUpDeeplinkParam
import io.cyvenor.tada.rider.data.legacy.app.param.AddAdyenSourceParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckCardParam
import io.cyvenor.tada.rider.data.legacy.app.param.GetAdyenPaymentDetailParam
import io.cyvenor.tada.rider.data.legacy.app.response.CheckCardResponse
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.ThreeDSecureParam
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * addCreditCard is the only call routed through api; every other remote call here goes through
 * globalErrorHandlingApi.
 */
class PaymentMethodRepository(
    private val globalErrorHandlingApi: TadaApi,
    private val api: TadaApi,
    private val preference: PreferenceStorage
) : PaymentMethodApi {

    /**
     * Holds the most recent checkCardType response; it is overwritten on each call and set only
     * when that call returns without throwing.
     */
    private var checkCardResponse: CheckCardResponse? = null

    /**
     * Built during construction from preferences, so preference must be ready when the repository
     * is created; with nothing stored, the first value is cash.
     */
    private val paymentMethodState = MutableStateFlow<PaymentMethodModel>(getPaymentMethodOrDefault())
    private val paymentMethodFlow: StateFlow<PaymentMethodModel> = paymentMethodState.asStateFlow()

    private fun setCashPaymentMethod() {
        paymentMethodState.value = PaymentMethodModel.Others(PaymentMethod.CASH)
    }

    private fun getStoredPaymentMethod(): PaymentMethodModel? = preference.defaultPaymentMethod

    private fun getPaymentMethodOrDefault(): PaymentMethodModel =
        getStoredPaymentMethod() ?: PaymentMethodModel.Others(PaymentMethod.CASH)

    // Reloads the selected payment method from preferences, falling back to cash.
    override fun clearCachedPaymentData() {
        paymentMethodState.value = getPaymentMethodOrDefault()
    }

    override suspend fun addAdyenSource(param: AddAdyenSourceParam) = globalErrorHandlingApi.addAdyenSource(param)

    /**
     * The card is saved to preferences only after the remote call returns, so a thrown error
     * leaves the stored list unchanged.
     */
    override suspend fun addCreditCard(param: ThreeDSecureParam): CardModel {
        val response = api.addCreditCard(param)
        preference.addCreditCard(response)
        return response
    }

    override suspend fun getAbaPayTopUpDeeplink(param: GetAbaPayTopUpDeeplinkParam) =
        globalErrorHandlingApi.getAbaPayTopUpDeeplink(
            amount = param.amount,
            currency = param.currency,
            firstName = param.firstName,
            lastName = param.lastName,
            phone = param.phone,
            email = param.email
        )

    /**
     * Reads the same preference flag that setNotificationsEnabled writes.
     */
    override fun isAbaPayAvailable(): Boolean = preference.isDefaultPmTooltipShownInSetting

    /**
     * Reads the same preference flag that setAutoTopUpEnabled writes.
     */
    override fun isAdyenAvailable(): Boolean = preference.isDefaultPmTooltipShownInBooking

    override suspend fun checkCardType(param: CheckCardParam): CheckCardResponse {
        val response = globalErrorHandlingApi.checkCardType(param)
        checkCardResponse = response
        return response
    }

    /**
     * The selection switches to cash before the remote delete, so it stays cash even if that call
     * throws.
     */
    override suspend fun deleteAbaAccount(id: String) {
        if (paymentMethodFlow.value.id == id) {
            setCashPaymentMethod()
        }
        globalErrorHandlingApi.deleteAbaAccount(id)
    }

    override suspend fun deleteCreditCard(model: CardModel) {
        val id = model.id
        val uuid = model.uuid

        // The selection is matched by the card's uuid, while the remote delete and the preference
        // removal use its id; the stored card is removed only after the remote call returns.
        if (paymentMethodFlow.value.id == uuid) {
            setCashPaymentMethod()
        }

        globalErrorHandlingApi.deleteCreditCard(id)
        preference.removeCard(id)
    }

    override suspend fun deletePaymentMethod(id: String) = globalErrorHandlingApi.getAvailablePaymentMethodsForRide(id, true)

    override suspend fun getPaymentMethods(): List<CardModel> {
        // A null region sends a null country to getCreditCards, and the response replaces the
        // stored card list as a whole.
        val response = globalErrorHandlingApi.getCreditCards(preference.getRegion()?.country)
        preference.creditCards = response
        return response
    }

    override suspend fun getAbaAccountDeepLink(countryCode: String, phone: String, extraPhone: String, returnUrl: String) =
        globalErrorHandlingApi.getAbaAccountDeepLink(countryCode, phone, extraPhone, returnUrl)

    override suspend fun getAbaAccountList() = globalErrorHandlingApi.getAbaAccountList()

    override suspend fun getAdyenPaymentDetail(param: GetAdyenPaymentDetailParam) = globalErrorHandlingApi.getAdyenPaymentDetail(param)

    override suspend fun getAdyenPaymentMethods(countryCode: String) = globalErrorHandlingApi.getAdyenPaymentMethods(countryCode)

    override suspend fun getSetupIntentId() = globalErrorHandlingApi.getSetupIntentId()

    /**
     * No network call is made here: a null map yields null, otherwise each entry is added to a
     * JSONObject with accumulate and the result is parsed as an Adyen Action.
     */
    override suspend fun submitPaymentDetails(details: Map<String, Any>?): Action? =
        details?.let {
            val jsonObject = JSONObject()
            it.forEach { (key, value) -> jsonObject.accumulate(key, value) }
            Action.SERIALIZER.deserialize(jsonObject)
        }

    fun getPaymentMethodFlow(): StateFlow<PaymentMethodModel> = paymentMethodFlow

    /**
     * Reads the same preference flag that setPromotionsEnabled writes.
     */
    fun isAutoTopUpEnabled(): Boolean = preference.isDefaultPmTooltipShownInSidebar

    fun setAutoTopUpEnabled(isEnabled: Boolean) {
        preference.isDefaultPmTooltipShownInBooking = isEnabled
    }

    fun setNotificationsEnabled(isEnabled: Boolean) {
        preference.isDefaultPmTooltipShownInSetting = isEnabled
    }

    fun setPromotionsEnabled(isEnabled: Boolean) {
        preference.isDefaultPmTooltipShownInSidebar = isEnabled
    }

    /**
     * Only the in-memory state changes and nothing is written to preferences, so a later
     * clearCachedPaymentData brings back the stored method.
     */
    fun setPaymentMethod(newPaymentMethod: PaymentMethodModel) {
        paymentMethodState.value = newPaymentMethod
    }
}
