/*
 * Parcelable ABA payment account with an id, last digits and an expiry string, from which display
 * texts and expiry checks are derived by parsing with Joda DateTime.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class AbaAccountModel(
    val id: String,
    val last3: String,
    val expireIn: String
) : Parcelable {
    val displayStr: String
        get() = "ABA PAY"

    val fullDisplayStr: String
        get() = "*** *** $last3"

    /**
     * If expireIn cannot be parsed, the current date is used, so a date is always produced.
     */
    val expiryDateModel: ExpiryDateModel
        get() {
            val dateTime = try {
                DateTime(expireIn)
            } catch (e: Exception) {
                DateTime.now()
            }
            return ExpiryDateModel(dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth)
        }

    /**
     * An unparseable expireIn counts as not expired; otherwise it is expired once that instant is
     * before now.
     */
    val isExpired: Boolean
        get() {
            val dateTime = try {
                DateTime(expireIn)
            } catch (e: Exception) {
                return false
            }
            return dateTime.isBeforeNow
        }
}
