/*
 * Carries five boolean flags read from JSON through Gson's SerializedName keys and lets them
 * travel between Android components as a Parcelable. writeToParcel stores each flag as an int, and
 * the nested Creator reads them back in the same order, so the two sequences must stay aligned.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimpleResponse(
        @SerializedName("ok")
        val ok: Boolean = true,
        @SerializedName("available")
        val available: Boolean = false,
        @SerializedName("exists")
        val exists: Boolean = false,
        @SerializedName("matched")
        val matched: Boolean = false,
        @SerializedName("from_facebook")
        val from_facebook: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (ok) 1 else 0)
        dest.writeInt(if (available) 1 else 0)
        dest.writeInt(if (exists) 1 else 0)
        dest.writeInt(if (matched) 1 else 0)
        dest.writeInt(if (from_facebook) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SimpleResponse> {
        override fun createFromParcel(parcel: Parcel): SimpleResponse {
            // The positional arguments follow the write order: ok, available, exists, matched,
            // from_facebook.
            return SimpleResponse(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SimpleResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleResponse> = Creator()
    }
}
