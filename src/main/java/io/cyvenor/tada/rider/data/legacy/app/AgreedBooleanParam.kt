/*
 * Parcelable body with a single flag, serialized by Gson under the agreed key.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgreedBooleanParam(@SerializedName("agreed") val agreed: Boolean) : Parcelable
