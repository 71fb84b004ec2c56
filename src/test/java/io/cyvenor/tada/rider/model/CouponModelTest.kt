/*
 * Checks how CouponModel is read from a JSON answer with Gson, how its status and expiry are
 * derived, which fields isContentSame compares and that a Parcel round trip keeps every field.
 * coupon builds every case from one JSON template, varying status and expired and appending extra
 * fields.
 */
package io.cyvenor.tada.rider.model

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import app.locale.Currency2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponModelTest {

    /**
     * extra is inserted after the last field inside the closing brace, so it must begin with a
     * comma. The empty default keeps the JSON valid.
     */
    private fun coupon(status: Int, expired: Boolean, extra: String = ""): CouponModel = Gson().fromJson(
        """{"code":"WELCOME","validUntil":"2026-12-31","discountType":1,"amount":3.5,"currency":"SGD",
           "title":"Welcome","status":$status,"description":"3.50 off","expired":$expired,"targetType":0,
           "rideTypes":[0,1],"available":true,"voucherCode":null,"unavailableReason":null,
           "couponUsedLog":null,"paymentMethods":["cash"]$extra}""",
        CouponModel::class.java
    )

    @Test
    fun apiAnswerIsReadUnderItsJsonKeys() {
        val coupon = coupon(status = 0, expired = false)
        assertEquals("WELCOME", coupon.code)
        // The codes map to enum values: status 0 reads as READY, discountType 1 as FIXED_AMOUNT,
        // and the string "SGD" as Currency2.SGD.
        assertEquals(CouponStatus.READY, coupon.status)
        assertEquals(DiscountType.FIXED_AMOUNT, coupon.discountType)
        assertEquals(Currency2.SGD, coupon.currency)
        assertEquals(listOf(0, 1), coupon.rideTypes)
        assertFalse(coupon.expired)
    }

    @Test
    fun expiredByFlagOrByStatus() {
        assertTrue(coupon(status = 0, expired = true).expired)
        // status 100 with expired false still reads as expired, so expiry is derived from the
        // status as well as the flag.
        assertTrue(coupon(status = 100, expired = false).expired)
        // An unknown status code such as 7 reads as a null status rather than throwing.
        assertNull(coupon(status = 7, expired = false).status)
    }

    @Test
    fun contentSameComparesOnlyTheShownFields() {
        val first = coupon(status = 0, expired = false)
        val otherCode = first.copy(code = "OTHER", description = "other")
        val otherAmount = first.copy(amount = 4.0)
        // Changing code and description keeps the content the same, but changing amount from 3.5
        // to 4.0 does not. Amount is compared; code and description are not.
        assertTrue(first.isContentSame(otherCode))
        assertFalse(first.isContentSame(otherAmount))
    }

    @Test
    fun parcelRoundTripKeepsEveryField() {
        // status 2 and a promotionId of 42 are added, so the field outside the base template is
        // checked too.
        val coupon = coupon(status = 2, expired = false, extra = ""","promotionId":42""")
        val parcel = Parcel.obtain()
        coupon.writeToParcel(parcel, 0)
        // Rewinds the parcel after writing. Without this, createFromParcel would start reading at
        // the end of the data.
        parcel.setDataPosition(0)
        val read = CouponModel.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // Equality over all the constructor fields shows that the parcel kept each of them.
        assertEquals(coupon, read)
        assertEquals(CouponStatus.USED, read.status)
    }
}
