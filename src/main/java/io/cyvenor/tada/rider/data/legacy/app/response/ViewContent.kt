/*
 * Parcelable, Gson-mapped pair of a view type string and its content; either field is null when
 * absent.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewContent(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("content")
    val content: String? = null
) : Parcelable
