package app.payment.repository

import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import io.cyvenor.tada.rider.network.pay.impl.model.DefaultPaymentParam
import app.payment.mapping.toAbaAccountInfo
import app.payment.mapping.toCardInfoList
import app.payment.mapping.toPaymentMethodInfo
import app.card.AbaAccountInfo
import payment.datasource.CardDataSourceModel as CardInfo
import payment.datasource.DefaultPaymentDataSourceModel as PaymentMethodInfo
import payment.methods.PaymentMethodService

/**
 * Implementation of the PaymentMethodService interface.
 * This class handles the network calls to fetch payment-related data.
 */
internal class PaymentRepositoryImpl(
    private val apiService: PaymentApi
) : PaymentMethodService {

    /**
     * Fetch credit cards for the given user.
     *
     * @param userId The ID of the user.
     * @return List of CardInfo containing the user's credit cards.
     */
    override suspend fun getCreditCards(userId: String): List<CardInfo> =
        safeApiCall {
            apiService.getCreditCards(userId).toCardInfoList()
        }

    /**
     * Fetch ABA account list.
     *
     * @return List of AbaAccountInfo containing the user's ABA accounts.
     */
    override suspend fun getAbaAccountList(): List<AbaAccountInfo> =
        safeApiCall {
            // Each element is mapped on its own, so an empty response yields an empty list.
            apiService.getAbaAccountList().map { it.toAbaAccountInfo() }
        }

    /**
     * Sends the given bank and ABA account name as the default payment.
     *
     * @param abaAccountBank The bank associated with the ABA account, sent in lowercase.
     * @param abaAccountName The name of the ABA account.
     */
    override suspend fun addAbaAccount(
        abaAccountBank: String,
        abaAccountName: String
    ) = safeApiCall {
        // Only the bank is lowercased; the account name is sent exactly as given.
        apiService.setDefaultPayment(
            DefaultPaymentParam(
                abaAccountBank.lowercase(),
                abaAccountName
            )
        )
    }

    /**
     * Fetch payment methods.
     *
     * @param verifiedPhoneNumber The verified phone number of the user.
     * @return The codes of the available payment methods.
     */
    override suspend fun getPaymentMethods(
        verifiedPhoneNumber: String?
    ): List<String> =
        safeApiCall {
            // This response is returned without mapping, unlike the other calls. A null phone
            // number is passed straight to the API.
            apiService.getPaymentMethods(verifiedPhoneNumber)
        }

    /**
     * Returns the single default method, not the list from getPaymentMethods.
     */
    override suspend fun getPaymentOptions(): PaymentMethodInfo =
        safeApiCall {
            apiService.getDefaultPaymentMethod().toPaymentMethodInfo()
        }

    override suspend fun deleteAbaAccount(accountId: String) = safeApiCall {
        apiService.deleteAbaAccount(accountId)
    }

    /**
     * Card ids are Int, whereas ABA account ids are String.
     */
    override suspend fun deleteCreditCard(cardId: Int) = safeApiCall {
        apiService.deleteCreditCard(cardId)
    }
}
