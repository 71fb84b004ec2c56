/*
 * Parcelable model of a stored ABA payment account, holding an id, the last digits and an expiry
 * string, plus display labels and expiry checks. The expiry string is parsed with Joda DateTime
 * each time isExpired or expiryDateModel is read. Parse failures are caught there rather than
 * thrown. Parceling writes and reads the three strings in the same fixed order.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class AbaAccountModel(
        val id: String,
        val last3: String,
        val expireIn: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AbaAccountModel> {
        override fun createFromParcel(parcel: android.os.Parcel): AbaAccountModel {
            // Reads in the same order writeToParcel writes: id, last3, then expireIn.
            return AbaAccountModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AbaAccountModel?> {
            return arrayOfNulls(size)
        }
    }

    val displayStr: String
        get() = "ABA PAY"

    val fullDisplayStr: String
        get() = "*** *** $last3"

    val isExpired: Boolean
        get() = try {
            DateTime(expireIn)
                .isBeforeNow
        } catch (e: Exception) {
            // An expireIn that cannot be parsed counts as not expired.
            false
        }

    // Falls back to the current date when expireIn cannot be parsed
    val expiryDateModel: ExpiryDateModel
        get() = try {
            DateTime(expireIn).let {
                // Joda's monthOfYear is 1-based, so January gives 1.
                ExpiryDateModel(
                        it.year,
                        it.monthOfYear,
                        it.dayOfMonth
                )
            }
        } catch (e: Exception) {
            DateTime.now().let {
                ExpiryDateModel(
                        it.year,
                        it.monthOfYear,
                        it.dayOfMonth
                )
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(last3)
            writeString(expireIn)
        }
    }
}
