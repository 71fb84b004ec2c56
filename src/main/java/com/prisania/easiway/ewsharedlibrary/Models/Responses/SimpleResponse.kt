/*
 * Holds the boolean flags of a generic API reply, with defaults used when the constructor omits
 * them. Each flag is parcelled as an int, 1 for true and 0 for false, in declaration order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimpleResponse(
    @SerializedName("ok") val ok:Boolean = true,
    @SerializedName("available") val available:Boolean = false,
    @SerializedName("exists") val exists:Boolean = false,
    @SerializedName("matched") val matched:Boolean = false,
    @SerializedName("from_facebook") val from_facebook:Boolean = false):Parcelable{

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SimpleResponse> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if(ok) 1 else 0)
        dest.writeInt(if(available) 1 else 0)
        dest.writeInt(if(exists) 1 else 0)
        dest.writeInt(if(matched) 1 else 0)
        dest.writeInt(if(from_facebook) 1 else 0)
    }

    class Creator : Parcelable.Creator<SimpleResponse> {
        /**
         * Any nonzero int reads as true. The five reads must stay in the order ok, available,
         * exists, matched, from_facebook, or flags swap; for example, a parcel of 1,0,1,0,0 yields
         * ok and exists true.
         */
        override fun createFromParcel(parcel: Parcel) = SimpleResponse(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<SimpleResponse>(size)
    }
}
