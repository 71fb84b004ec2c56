/*
 * Hosts the news and notices inbox screen. newIntent builds the explicit intent that opens this
 * activity, and onCreate sets NewsAndNoticesScreen as its Compose content after the base inbox
 * activity's own setup.
 */
package io.cyvenor.tada.rider.view.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent

class NewsAndNoticesActivity : BaseInboxActivity() {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, NewsAndNoticesActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            NewsAndNoticesScreen()
        }
    }
}
