/*
 * Wraps a suggestion's content with a default title and source tag, and parcels the three strings
 * in declaration order, reading them back in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

data class SendSuggestionParam(val content : String, val title : String = "TADA Customer (Android) Suggestion", val from : String ="tada") : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(title)
        dest.writeString(from)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<SendSuggestionParam> {
        override fun createFromParcel(parcel: Parcel): SendSuggestionParam = SendSuggestionParam(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<SendSuggestionParam?> = arrayOfNulls(size)
    }
}
