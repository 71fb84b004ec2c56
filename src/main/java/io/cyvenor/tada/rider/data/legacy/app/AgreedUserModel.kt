/*
 * Parcelable response pairing an ok flag with a UserModel, read by Gson from the ok and user keys.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgreedUserModel(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("user") val userModel: UserModel
) : Parcelable
