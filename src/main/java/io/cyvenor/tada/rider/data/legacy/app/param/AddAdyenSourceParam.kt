/*
 * Holds an encrypted card, an Adyen Amount and a usePreAuthFlow flag, mapped by Gson and
 * Parcelable. Only encryptedCardNumber, amount and usePreAuthFlow are non-null; type and the other
 * encrypted fields may be null.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.adyen.checkout.components.model.payments.Amount
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * This is a plain class, not a data class, so equals compares identity and there is no copy.
 */
@Parcelize
class AddAdyenSourceParam(
    @SerializedName("type")
    val type: String?,

    @SerializedName("encryptedCardNumber")
    val encryptedCardNumber: String,

    @SerializedName("encryptedExpiryMonth")
    val encryptedExpiryMonth: String?,

    @SerializedName("encryptedExpiryYear")
    val encryptedExpiryYear: String?,

    @SerializedName("encryptedSecurityCode")
    val encryptedSecurityCode: String?,

    @SerializedName("amount")
    val amount: Amount,

    @SerializedName("usePreAuthFlow")
    val usePreAuthFlow: Boolean
) : Parcelable
