/*
 * Answers safety-intent requests with an explicit intent for the referral notice screen, built
 * from the stored context with no extras, flags or action.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.SafetyIntentProvider
import io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity

/**
 * Implementation of SafetyIntentProvider for ShareReferralNotice navigation.
 */
class ShareReferralNoticeNavigator(private val context: Context) : SafetyIntentProvider {
    override fun createSafetyIntent(): Intent {
        return Intent(context, ShareReferralNoticeActivity::class.java)
    }
}
