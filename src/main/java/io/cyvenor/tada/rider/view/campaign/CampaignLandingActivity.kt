/*
 * Hosts the campaign landing screen. createIntent builds an explicit intent for this activity, and
 * onCreate hands the whole content tree to the CampaignLandingScreen composable.
 */
package io.cyvenor.tada.rider.view.campaign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.referral2.CampaignLandingScreen

class CampaignLandingActivity : CampaignHiltActivity() {
    companion object CampaignLauncher {
        fun createIntent(context: Context): Intent {
            return Intent(context, CampaignLandingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CampaignLandingScreen()
        }
    }

    /**
     * Only forwards to the base class; nothing else runs on resume.
     */
    override fun onResume() {
        super.onResume()
    }

}
