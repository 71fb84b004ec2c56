package payment.datasource

import com.google.gson.annotations.SerializedName

/** An ABA Pay account as the payment server lists it. */
data class RemoteAbaAccount(
    @SerializedName("account_number") val accountNumber: String?,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("routing_number") val routingNumber: String?,
)
