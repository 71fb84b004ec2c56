/*
 * Wraps a nullable message text from JSON key "message", parcelable for passing between Android
 * components.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BuildMessageTemplateResponse(
    @SerializedName("message")
    val message: String?
) : Parcelable
