/*
 * Activity that shows the PolicyScreen composable, driven by a PolicyViewModel from viewModels().
 * createIntent builds the explicit intent that opens it.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.policy.ui.PolicyScreen
import app.policy.ui.PolicyViewModel

internal class TermsActivity : TermsComponentActivity() {

    private val viewModel: PolicyViewModel by viewModels()

    companion object {
        internal fun createIntent(context: Context): Intent {
            return Intent(context, TermsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PolicyScreen(viewModel)
        }
    }
}
