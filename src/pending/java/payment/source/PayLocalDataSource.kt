package payment.source

/**
 * The rider's payment choices kept on the device: the selected method, the cached options per user
 * and the default-method tooltip flags (implemented by payment.preference.PaymentMethodStore).
 */
interface PayLocalDataSource {
    suspend fun selectPaymentMethod(method: app.card.PaymentMethodData)

    suspend fun getSelectedId(): String?

    fun clearSelection()

    fun getPaymentMethodState(): app.card.PaymentMethodData?

    fun refreshState()

    fun loadSavedPaymentMethod(): app.card.PaymentMethodData?

    suspend fun cacheOptions(userId: String, options: List<app.card.PaymentOption>)

    suspend fun getCachedOptions(userId: String): List<app.card.PaymentOption>

    suspend fun clearCachedOptions()

    suspend fun isSettingTooltipShown(): Boolean

    suspend fun setWalletEnabled(enabled: Boolean)

    suspend fun isBookingTooltipShown(): Boolean

    suspend fun setCardEnabled(enabled: Boolean)

    suspend fun isSidebarTooltipShown(): Boolean

    suspend fun setCashEnabled(enabled: Boolean)

    suspend fun setRetryCount(count: Int)

    suspend fun setSelectedId(id: String)
}
