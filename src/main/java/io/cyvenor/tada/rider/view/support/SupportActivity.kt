package io.cyvenor.tada.rider.view.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import settings.drawSupportActivityScreen

@AndroidEntryPoint
class SupportActivity : InjectableSupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole UI is the Compose support screen (settings/SupportComposables); no view binding is inflated here.
        setContent {
            drawSupportActivityScreen()
        }
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context) = Intent(context, SupportActivity::class.java)
    }
}
