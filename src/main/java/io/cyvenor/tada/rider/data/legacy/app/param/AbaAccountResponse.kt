/*
 * Holds an account reply mapped by Gson: the id, last4 and expireIn strings, all non-null. It is
 * Parcelable so it can pass between Android components.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AbaAccountResponse(
        @SerializedName("id")
        val id: String,
        @SerializedName("last4")
        val last4: String,
        @SerializedName("expireIn")
        val expireIn: String
) : Parcelable
