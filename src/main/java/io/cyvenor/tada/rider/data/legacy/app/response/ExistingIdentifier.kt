/*
 * Pairs an identifier type with its login, parsed by Gson from the type and login keys, and
 * carries both through a Parcel as two strings written and read in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExistingIdentifier(
    @SerializedName("type") val type: String,
    @SerializedName("login") val login: String
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeString(this.login)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ExistingIdentifier> {
        override fun createFromParcel(source: Parcel): ExistingIdentifier {
            // Both fields are non-null, so a null string in the parcel makes !! throw instead of
            // building the object.
            return ExistingIdentifier(
             source.readString()!!,
             source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExistingIdentifier?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExistingIdentifier> = Creator()
    }
}
