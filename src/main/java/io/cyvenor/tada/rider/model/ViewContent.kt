/*
 * Pairs an optional content type string with optional content, filled by Gson and passed as a
 * Parcelable. Both strings are written and read in the same order, and null values survive the
 * round trip because readString returns the null that writeString was given.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ViewContent(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("content")
    val content: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewContent> = object : Parcelable.Creator<ViewContent> {
            override fun createFromParcel(source: Parcel): ViewContent = ViewContent(
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<ViewContent?> = arrayOfNulls(size)
        }
    }
}
