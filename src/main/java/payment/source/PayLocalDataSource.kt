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

    // The calls payment2.PaymentRepository makes on its local source.

    /** Forgets every locally kept choice: the selection, cached options, default key and method lists. */
    fun clear()

    /** The three default-method tooltip flags: sidebar (A), settings (B), booking (C). */
    suspend fun setFlagA(value: Boolean)

    suspend fun setFlagB(value: Boolean)

    suspend fun setFlagC(value: Boolean)

    /** Whether every default-method tooltip has been shown. */
    suspend fun getFlag(): Boolean

    /** Drops the in-memory selection and reads the saved method again. */
    fun reset()

    suspend fun getStatus(): app.card.PaymentMethodData?

    suspend fun getSelection(): payment.PaymentOption?

    suspend fun getDefaultId(): String?

    suspend fun setDefaultLookupKey(key: String?)

    suspend fun getLocalDefaultCard(): app.card.PaymentMethodData?

    suspend fun removeCreditCard(cardId: Int)

    suspend fun savePaymentMethod(method: app.card.PaymentMethodData)

    suspend fun storePaymentMethods(type: String, paymentMethods: List<payment3.PaymentMethod2>)

    suspend fun getLocalPaymentMethods(type: String): List<payment3.PaymentMethod2>
}
