/*
 * Builds an explicit intent for the voucher push check screen with no extras, for callers that ask
 * a PromotionIntentProvider for a promotion intent.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.PromotionIntentProvider
import io.cyvenor.tada.rider.view.voucher.pushcheck.CheckVoucherPushActivity

/**
 * Implementation of PromotionIntentProvider for CheckVoucherPush navigation.
 */
class CheckVoucherPushNavigator(private val context: Context) : PromotionIntentProvider {
    override fun createPromotionIntent(): Intent {
        return Intent(context, CheckVoucherPushActivity::class.java)
    }
}
