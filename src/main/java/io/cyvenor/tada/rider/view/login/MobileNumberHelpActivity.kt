/*
 * Shows a mobile-number help screen with contact blocks per region. Only when isAlwaysTrue()
 * returns false does it hide every non-SG block, show the SG block and swap in the SG title and
 * description; otherwise the layout's default visibility and texts stay. Edge-to-edge is enabled
 * after the content view is set.
 */
package io.cyvenor.tada.rider.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.fare.display.isAlwaysTrue
import app.fare.display.setGoneOrInvisible
import app.fare.display.show
import app.ui.binding.MobileNumberHelpBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.BaseActivity

class MobileNumberHelpActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MobileNumberHelpActivity::class.java)
        }
    }
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        MobileNumberHelpBinding.inflate(
            layoutInflater,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        showContactsForRegion()

        enableEdgeToEdge()
    }

    private fun showContactsForRegion() = with(binding) {
        // When this returns true, nothing here changes and the inflated layout is shown as is.
        if (!isAlwaysTrue()) {
            llKhContact.setGoneOrInvisible()
            llVnContact.setGoneOrInvisible()
            llThContact.setGoneOrInvisible()
            llHkContact.setGoneOrInvisible()
            llSgContact.show()
            titleText.text = getString(R.string.you_are_one_of_us)
            // The title and description are set only in this branch, so they match the SG contact
            // block shown above.
            descriptionText.text = getString(R.string.sg_your_local_phone_number_is)
        }
    }
}
