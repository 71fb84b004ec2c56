package io.cyvenor.tada.rider.view.delivery.createdeliveryorder

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

sealed interface PromotionState {
  /**
   * Invalid and None show the disabled promo icon, while Coupon and Implicit show the enabled one.
   * The result is null if the drawable cannot be resolved.
   */
  fun getIcon(context: Context): Drawable?

  // The states under the names the order screen and its summary row use.
  typealias InvalidPromotion = Invalid
  typealias NonePromotion = None
  typealias CouponPromotion = Coupon
  typealias ImplicitPromotion = Implicit

  companion object {
    /** An invalid coupon, with the count of members who may still use one. */
    fun InvalidPromotion(noOfMembers: Int) = Invalid(availableCount = noOfMembers)

    /** A promotion applied by the server, under its title and code. */
    fun ImplicitPromotion(title: String, code: String) = Implicit(title = title, promotionCode = code)
  }

  data class Invalid(
    val availableCount: Int,
  ) : PromotionState {

    override fun getIcon(context: Context): Drawable? {
      return ContextCompat.getDrawable(context, R.drawable.wai_rider_ic_promo_disable)
    }
  }

  data class None(
    val availableCount: Int,
  ) : PromotionState {

    override fun getIcon(context: Context): Drawable? {
      return ContextCompat.getDrawable(context, R.drawable.wai_rider_ic_promo_disable)
    }
  }

  data class Coupon(
    val code: String,
    val title: String,
  ) : PromotionState {

    /**
     * Keeps only the coupon's code and title from the CouponModel.
     */
    constructor(coupon: CouponModel) : this(coupon.code, coupon.title)

    override fun getIcon(context: Context): Drawable? {
      return ContextCompat.getDrawable(context, R.drawable.wai_rider_ic_promo_able)
    }
  }

  data class Implicit(
    val title: String,
    val promotionCode: String,

    ) : PromotionState {
    override fun getIcon(context: Context): Drawable? {
      return ContextCompat.getDrawable(context, R.drawable.wai_rider_ic_promo_able)
    }
  }
}
