/*
 * Carries four nullable version strings read from JSON and moves them through a Parcel in the
 * order id, required, optional, latest. Unlike the neighbouring responses it is a plain class, so
 * it has no generated equals, hashCode, copy or toString.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VersionResponse(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("required")
        val required: String? = null,
        @SerializedName("optional")
        val optional: String? = null,
        @SerializedName("latest")
        val latest: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(required)
        dest.writeString(optional)
        dest.writeString(latest)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VersionResponse> {
        override fun createFromParcel(parcel: Parcel): VersionResponse {
            // Every read may return null, which matches the nullable fields, so no slot needs !!.
            return VersionResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<VersionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcel lookup needs in order
         * to rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VersionResponse> = Creator()
    }
}
