/*
 * Keeps the payment-method choice and related caches behind PayLocalDataSource. The chosen method
 * is persisted in PreferenceStorage and mirrored in a state flow that starts from the saved method
 * or cash. The selected id, options per user, default lookup key and lists per type live only in
 * memory. selectPaymentMethod is the only writer of the saved method, and it also updates the id
 * and the state. Three tooltip preferences are each written by two setters and read together by
 * getFlag.
 */
package payment.preference

import app.preferences.PreferenceStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import io.cyvenor.tada.rider.data.payment.fromData
import io.cyvenor.tada.rider.data.payment.toData
import payment.source.PayLocalDataSource
import app.voucher.mapping.toPaymentMethodModel

class PaymentMethodStore(
    private val preference: PreferenceStorage,
) : PayLocalDataSource {

    /**
     * Built from the preference at construction, so it starts as the saved method or cash and is
     * non-null despite the nullable flow type.
     */
    private val state = MutableStateFlow(resolveSelected())
    private val stateFlow: StateFlow<app.card.PaymentMethodData?> = state.asStateFlow()

    /**
     * Memory only: it starts null even when a method is saved, and clear and clearSelection null
     * it.
     */
    private var selectedId: String? = null
    private var cachedOptions: HashMap<String, List<app.card.PaymentOption>> =
        hashMapOf()

    /**
     * The preference is written first, then the id, then the flow, so when the state changes the
     * preference already holds the method.
     */
    override suspend fun selectPaymentMethod(method: app.card.PaymentMethodData) {
        preference.defaultPaymentMethod = method.fromData()
        selectedId = method.id
        publishState(method)
    }

    override suspend fun getSelectedId(): String? = selectedId

    override fun clearSelection() {
        selectedId = null
    }

    /**
     * Returns the last published value; it is reread from preference only by refreshState, which
     * reset also runs.
     */
    override fun getPaymentMethodState(): app.card.PaymentMethodData? = stateFlow.value

    override fun refreshState() {
        state.value = resolveSelected()
    }

    override fun loadSavedPaymentMethod(): app.card.PaymentMethodData? =
        preference.defaultPaymentMethod?.toData()

    override suspend fun cacheOptions(userId: String, options: List<app.card.PaymentOption>) {
        cachedOptions[userId] = options
    }

    override suspend fun getCachedOptions(userId: String): List<app.card.PaymentOption> {
        return cachedOptions[userId] ?: emptyList()
    }

    override suspend fun clearCachedOptions() {
        cachedOptions = HashMap()
    }

    override suspend fun isSettingTooltipShown(): Boolean = preference.isDefaultPmTooltipShownInSetting

    /**
     * Writes the setting-tooltip preference, which setFlagB also writes and isSettingTooltipShown
     * reads.
     */
    override suspend fun setWalletEnabled(enabled: Boolean) {
        preference.isDefaultPmTooltipShownInSetting = enabled
    }

    override suspend fun isBookingTooltipShown(): Boolean = preference.isDefaultPmTooltipShownInBooking

    /**
     * Writes the booking-tooltip preference, which setFlagC also writes.
     */
    override suspend fun setCardEnabled(enabled: Boolean) {
        preference.isDefaultPmTooltipShownInBooking = enabled
    }

    override suspend fun isSidebarTooltipShown(): Boolean = preference.isDefaultPmTooltipShownInSidebar

    /**
     * Writes the sidebar-tooltip preference, which setFlagA also writes.
     */
    override suspend fun setCashEnabled(enabled: Boolean) {
        preference.isDefaultPmTooltipShownInSidebar = enabled
    }

    override suspend fun setRetryCount(count: Int) {
        preference.removeCard(count)
    }

    override suspend fun setSelectedId(id: String) {
        selectedId = id
    }

    /**
     * Changes only the flow; the preference and selectedId stay, so refreshState brings back the
     * saved method.
     */
    fun publishState(newPaymentMethod: app.card.PaymentMethodData) {
        state.value = newPaymentMethod
    }

    private fun resolveSelected(): app.card.PaymentMethodData =
        loadSavedPaymentMethod()
            ?: app.card.PaymentMethodData.CashPaymentMethod(paymentMethod = payment3.PaymentMethod2.CASH)

    // The repository's local calls.
    private var defaultLookupKey: String? = null
    private val storedPaymentMethods = HashMap<String, List<payment3.PaymentMethod2>>()

    /**
     * Clears in-memory data only: the saved preference and the published state survive, so
     * getPaymentMethodState still returns the last method.
     */
    override fun clear() {
        selectedId = null
        cachedOptions = HashMap()
        defaultLookupKey = null
        storedPaymentMethods.clear()
    }

    override suspend fun setFlagA(value: Boolean) {
        preference.isDefaultPmTooltipShownInSidebar = value
    }

    override suspend fun setFlagB(value: Boolean) {
        preference.isDefaultPmTooltipShownInSetting = value
    }

    override suspend fun setFlagC(value: Boolean) {
        preference.isDefaultPmTooltipShownInBooking = value
    }

    /**
     * True only if all three preferences are true; && stops reading at the first false.
     */
    override suspend fun getFlag(): Boolean =
        isSidebarTooltipShown() && isSettingTooltipShown() && isBookingTooltipShown()

    /**
     * Drops the id, then reloads the state from preference or falls back to cash; the caches
     * survive.
     */
    override fun reset() {
        clearSelection()
        refreshState()
    }

    override suspend fun getStatus(): app.card.PaymentMethodData? = getPaymentMethodState()

    override suspend fun getSelection(): payment.PaymentOption? = getPaymentMethodState()?.toPaymentMethodModel()

    override suspend fun getDefaultId(): String? = defaultLookupKey

    override suspend fun setDefaultLookupKey(key: String?) {
        defaultLookupKey = key
    }

    /**
     * Gives null when nothing is saved or when the saved method is anything other than CardData.
     */
    override suspend fun getLocalDefaultCard(): app.card.PaymentMethodData? =
        loadSavedPaymentMethod() as? app.card.PaymentMethodData.CardData

    /** A removed card leaves the cached options, and stops being the chosen method (cash takes its place). */
    override suspend fun removeCreditCard(cardId: Int) {
        // Cards are matched by their Int id, while selection ids use the card's uuid. Non-card
        // options stay, and a user whose list becomes empty keeps an empty entry.
        cachedOptions = HashMap(cachedOptions.mapValues { (_, options) ->
            options.filterNot { (it as? payment.PaymentOption.Card)?.card?.id == cardId }
        })
        // Example: with saved card id 7, removeCreditCard(7) saves cash, sets selectedId to the
        // cash method's id and publishes cash, while removeCreditCard(8) leaves the saved card
        // alone.
        val saved = loadSavedPaymentMethod()
        if (saved is app.card.PaymentMethodData.CardData && saved.card.id == cardId) {
            selectPaymentMethod(app.card.PaymentMethodData.CashPaymentMethod(paymentMethod = payment3.PaymentMethod2.CASH))
        }
    }

    override suspend fun savePaymentMethod(method: app.card.PaymentMethodData) = selectPaymentMethod(method)

    override suspend fun storePaymentMethods(type: String, paymentMethods: List<payment3.PaymentMethod2>) {
        storedPaymentMethods[type] = paymentMethods
    }

    override suspend fun getLocalPaymentMethods(type: String): List<payment3.PaymentMethod2> =
        storedPaymentMethods[type] ?: emptyList()
}

/** The id a stored method is selected by: the card's uuid, the ABA account's id, else the method's code. */
private val app.card.PaymentMethodData.id: String
    get() = when (this) {
        is app.card.PaymentMethodData.CardData -> card.uuid
        is app.card.PaymentMethodData.AbaAccountData -> abaAccount.id
        is app.card.PaymentMethodData.TadaWalletData -> payment3.PaymentMethod2.TADAPAY.id
        is app.card.PaymentMethodData.CashPaymentMethod -> paymentMethod.id
    }
