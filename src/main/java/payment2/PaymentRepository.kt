package payment2

import payment3.PaymentMethod2
import payment.source.PayLocalDataSource
import payment.AbaAccountEntity
import payment.CardDataModel
import payment.DefaultPaymentDataModel
import payment.PaymentOption
import app.voucher.mapping.toAmount
import app.voucher.mapping.toItem
import app.voucher.mapping.toPaymentMethod
import app.voucher.mapping.toPaymentMethodModel
import payment2.toPaymentOptions
import payment.methods.PaymentMethodService
import repository.PayRepository
import app.voucher.mapping.toVoucherList

/**
 * Repository implementation that coordinates between local and remote data sources
 * to provide payment methods and related operations.
 */
class PaymentRepository(
    /**
     * Local data source used as a cache.
     */
    private val payLocalDataSource: PayLocalDataSource,

    /**
     * Remote data source.
     */
    private val payRemoteDataSource: PaymentMethodService
) : PayRepository {

    override fun clearLocalData() {
        payLocalDataSource.clear()
    }

    override suspend fun setLocalFlagA(value: Boolean) {
        payLocalDataSource.setFlagA(value)
    }

    override suspend fun setLocalFlagB(value: Boolean) {
        payLocalDataSource.setFlagB(value)
    }

    override suspend fun setLocalFlagC(value: Boolean) {
        payLocalDataSource.setFlagC(value)
    }

    override suspend fun deleteAbaAccount(uuid: String) {
        payRemoteDataSource.deleteAbaAccount(uuid)
    }

    override suspend fun getLocalFlag(): Boolean {
       return payLocalDataSource.getFlag()
    }

    override fun resetLocalState() {
        payLocalDataSource.reset()
    }

    override suspend fun getLocalStatus() {
        payLocalDataSource.getStatus()
    }

    override suspend fun getAbaAccountList(): List<AbaAccountEntity> {
        return payRemoteDataSource.getAbaAccountList().map { account ->
             account.toAmount()
        }
    }

    override suspend fun getCreditCards(param: String): List<PaymentOption> {
        val cards = payRemoteDataSource.getCreditCards(param)
        return cards.toPaymentOptions()
    }

    override suspend fun getLocalSelectedId(): String? {
       return payLocalDataSource.getSelectedId()
    }

    override suspend fun getLocalSelection(): PaymentOption? {
        return payLocalDataSource.getSelection()
    }

    override suspend fun getDefaultPaymentId(): String? {
        val savedId = payLocalDataSource.getDefaultId()
        // Fallback order is the locally saved id, then the remote default's lookup key, then the
        // local default card. The card is pushed to the remote source and saved locally before its
        // id is returned. The result is null only when all three are absent.
        val defaultPaymentId: String? = savedId
            ?: syncDefaultPaymentMethod().lookupKey
            ?: loadLocalDefaultCard()?.also {
                updatePaymentMethod(it)
            }?.id

        return defaultPaymentId
    }

    /**
     * Fetches the default payment method from the remote source, stores its
     * lookup key locally and returns it.
     *
     * @return The default [DefaultPaymentDataModel].
     */
    private suspend fun syncDefaultPaymentMethod(): DefaultPaymentDataModel {
        // Every call queries the remote source and overwrites the locally stored lookup key, even
        // when a local value already exists.
        val response = payRemoteDataSource.getPaymentOptions()
        val methodModel = response.toItem()
        val sharedPreferencesKey = methodModel.lookupKey

        payLocalDataSource.setDefaultLookupKey(sharedPreferencesKey)
        return methodModel
    }

    /**
     * Loads a locally saved default card payment method.
     *
     * @return The default PaymentOption or null if not available locally.
     */
    private suspend fun loadLocalDefaultCard(): PaymentOption? {

        val paymentMethod = payLocalDataSource.getLocalDefaultCard()
        return paymentMethod?.let { paymentMethodResponse ->
            paymentMethodResponse.toPaymentMethodModel()
        }
    }

    /**
     * The remote delete runs first, so if it throws, the local copy is kept.
     */
    override suspend fun removeCreditCard(card: CardDataModel) {
        val paymentId = card.id
        val owner = card.uuid

        // remote
        payRemoteDataSource.deleteCreditCard(paymentId)

        // local
        payLocalDataSource.removeCreditCard(paymentId)
    }

    /**
     * The id may be null, for example for corporate cards, and is still sent to the remote source.
     * Local saving runs only after the remote call returns normally.
     */
    override suspend fun updatePaymentMethod(paymentOption: PaymentOption) {
        val paymentId = getPaymentMethodId(paymentOption)
        val accountType = paymentOption.paymentMethod.value

        // remote
        payRemoteDataSource.addAbaAccount(accountType, paymentId)

        // local: the default the rider set is the one getDefaultPaymentId reads first
        payLocalDataSource.setDefaultLookupKey(DefaultPaymentDataModel(accountType, paymentId).lookupKey)
        saveLocalPaymentMethod(paymentOption)
    }

    override suspend fun saveLocalPaymentMethod(paymentOption: PaymentOption) {
       payLocalDataSource.savePaymentMethod(paymentOption.toPaymentMethod())
    }

    override suspend fun getPaymentMethods(str: String): List<PaymentMethod2> {
        val localPaymentMethods = getLocalPaymentMethods(str)

        // An empty local list counts as a cache miss, so the remote source is queried and its
        // result is stored under the same key.
        if (localPaymentMethods.isNotEmpty()) {
            return localPaymentMethods
        }
        val remotePaymentMethods = payRemoteDataSource.getPaymentMethods(str)
        val remoteMethods = remotePaymentMethods.map { paymentMethodTitle ->
            PaymentMethod2.PaymentMethodTypeMapper.fromCode(paymentMethodTitle)
        }
        storePaymentMethods(str, remoteMethods)
        return remoteMethods
    }

    /**
     * Stores a list of payment methods locally.
     *
     * @param type Payment method type or related identifier.
     * @param paymentMethods List of PaymentMethod objects to store.
     */
    private suspend fun storePaymentMethods(type: String, paymentMethods: List<PaymentMethod2>) {
       payLocalDataSource.storePaymentMethods(type, paymentMethods)
    }

    /**
     * Retrieves payment methods from local storage.
     *
     * @param str Payment method type or related identifier.
     * @return List of locally stored PaymentMethods.
     */
    private suspend fun getLocalPaymentMethods(str: String): List<PaymentMethod2> {
        return payLocalDataSource.getLocalPaymentMethods(str)
    }

    /**
     * Extracts payment method ID from the given PaymentOption.
     *
     * @param paymentOption PaymentOption object.
     * @return String ID, or null for corporate cards and other option types.
     */
    private fun getPaymentMethodId(paymentOption: PaymentOption): String? {
        val id = when {
            // This is checked before the type branches, so a corporate card yields null even if it
            // is a CardOption or AbaPayOption.
            paymentOption.paymentMethod == PaymentMethod2.CORPORATE_CARD ->
            {null}
            paymentOption is PaymentOption.Card ->
            {paymentOption.id}
            paymentOption is PaymentOption.AbaPay ->
            {paymentOption.id}
            else -> {
                null
            }
        }
        return id
    }

    // The tooltip flags as the local source keeps them.
    override suspend fun fetchShownInSidebar(): Boolean = payLocalDataSource.isSidebarTooltipShown()

    override suspend fun fetchShownInSetting(): Boolean = payLocalDataSource.isSettingTooltipShown()

    override suspend fun fetchShownInBooking(): Boolean = payLocalDataSource.isBookingTooltipShown()
}

/** The listed cards as payment options. */
fun List<payment.datasource.CardDataSourceModel>.toPaymentOptions(): List<PaymentOption> =
    toVoucherList().map { PaymentOption.Card(it) }

/** An ABA account the payment server lists, as the payment layer keeps it. */
fun app.card.AbaAccountInfo.toAmount(): AbaAccountEntity = AbaAccountEntity(
    id = id, bindedEmail = last3, dateCreated = expireIn, accountNumber = accountNumber, routingNumber = routingNumber, bankName = bankName
)
