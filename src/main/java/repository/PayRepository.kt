package repository

import payment.AbaAccountEntity
import payment.CardDataModel
import payment.PaymentOption
import payment3.PaymentMethod2

/**
 * Payment methods, cards and ABA accounts of the rider, kept remotely and cached locally
 * (implemented by payment2.PaymentRepository).
 */
interface PayRepository {

    fun clearLocalData()

    suspend fun setLocalFlagA(value: Boolean)

    suspend fun setLocalFlagB(value: Boolean)

    suspend fun setLocalFlagC(value: Boolean)

    suspend fun deleteAbaAccount(uuid: String)

    suspend fun getLocalFlag(): Boolean

    fun resetLocalState()

    suspend fun getLocalStatus()

    suspend fun getAbaAccountList(): List<AbaAccountEntity>

    suspend fun getCreditCards(param: String): List<PaymentOption>

    suspend fun getLocalSelectedId(): String?

    suspend fun getLocalSelection(): PaymentOption?

    suspend fun getDefaultPaymentId(): String?

    suspend fun removeCreditCard(card: CardDataModel)

    suspend fun updatePaymentMethod(paymentOption: PaymentOption)

    suspend fun saveLocalPaymentMethod(paymentOption: PaymentOption)

    suspend fun getPaymentMethods(str: String): List<PaymentMethod2>

    // The three default-method tooltip flags, read one by one.
    suspend fun fetchShownInSidebar(): Boolean

    suspend fun fetchShownInSetting(): Boolean

    suspend fun fetchShownInBooking(): Boolean
}
