/*
 * Wraps a list of user id strings under the JSON key userIds and is parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * It is a plain class rather than a data class, so two instances with equal ids are not equal.
 */
@Parcelize
class SendPushCompleteFirstTripParam(
	@SerializedName("userIds")
	val userIds: List<String>
) : Parcelable
