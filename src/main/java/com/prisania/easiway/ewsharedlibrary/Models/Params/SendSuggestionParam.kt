/*
 * Wraps suggestion text with a title and a sender tag, both defaulted, so it can travel in an
 * Android Parcel as three strings in declaration order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

data class SendSuggestionParam(val content: String,
                               val title: String = "Rideway Customer (Android) Suggestion",
                               val from: String = "rideway"): Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<SendSuggestionParam> = object : Parcelable.Creator<SendSuggestionParam> {
            override fun createFromParcel(source: Parcel): SendSuggestionParam = SendSuggestionParam(source)
            override fun newArray(size: Int): Array<SendSuggestionParam?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in the order writeToParcel writes them. Each !! throws if a null string is
     * read, which writeToParcel does not produce because all three fields are non-null.
     */
    private constructor(source: Parcel): this(source.readString()!!, source.readString()!!, source.readString()!!) {}
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest!!) {
            writeString(content)
            writeString(title)
            writeString(from)
        }
    }
}
