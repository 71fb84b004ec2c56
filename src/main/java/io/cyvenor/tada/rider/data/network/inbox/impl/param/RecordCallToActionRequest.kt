/*
 * Carries the identifier of a pressed button. Gson maps it to the JSON key buttonIdentifier, and
 * as a Parcelable it holds that single string.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecordCallToActionRequest(
    @SerializedName("buttonIdentifier")
    val buttonIdentifier: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(buttonIdentifier)
    }

    class Creator : Parcelable.Creator<RecordCallToActionRequest> {
        /**
         * Reads back the one string that writeToParcel wrote. A null there would throw, since the
         * constructor takes a non-null value.
         */
        override fun createFromParcel(source: Parcel): RecordCallToActionRequest = RecordCallToActionRequest(
            source.readString()!!
        )
        override fun newArray(size: Int): Array<RecordCallToActionRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordCallToActionRequest> = Creator()
    }
}
