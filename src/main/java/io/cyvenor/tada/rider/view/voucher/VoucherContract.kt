/*
 * Launches the voucher screen in its order phase for a result and turns its reply into a
 * VoucherChooserResult. createIntent hands off to buildIntent, which keeps the coupon code in use
 * in orderId and sends it with an AvailableCouponParam built from the payment and ride inputs.
 * parseResult reads the chosen CouponModel back out of the returned intent.
 */
package io.cyvenor.tada.rider.view.voucher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import coupon.voucher.VoucherChooserParams
import coupon.voucher.VoucherChooserResult
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.VoucherOrderPhaseParam
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam

class VoucherContract : ActivityResultContract<VoucherChooserParams, VoucherChooserResult?>() {

    private var orderId: String? = null

    fun buildIntent(context: Context, input: VoucherChooserParams): Intent {
        orderId = input.usingCouponCode
        val couponParam = AvailableCouponParam(
            null,
            input.paymentMethod,
            input.paymentItemUuid,
            input.creditCardIssuer,
            input.ride,
            input.deliveryRide
        )
        return VoucherActivity.createOrderIntent(
            context,
            VoucherOrderPhaseParam(couponParam, orderId)
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): VoucherChooserResult? {
        // Any code other than RESULT_OK, cancellation included, gives null; an OK reply without an
        // intent or extra gives a result holding a null coupon.
        if (resultCode != Activity.RESULT_OK) return null
        return VoucherChooserResult(
            intent?.getParcelableExtra<CouponModel>(
                "_VoucherActivity/EXTRA_COUPON"
            )
        )
    }

    override fun createIntent(context: Context, input: VoucherChooserParams): Intent {
        return buildIntent(context, input)
    }
}
