/*
 * Shows a referral code passed in the intent as its title, and on button tap opens the system
 * share chooser with a plain-text message built around that code.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.Intent
import android.os.Bundle
import app.base.BaseRiderActivity
import app.ui.binding.ScrollDetailBinding
import com.jakewharton.rxbinding2.view.clicks
import io.cyvenor.tada.rider.R

class ShareReferralActivity : BaseRiderActivity() {

    private val binding: ScrollDetailBinding by lazy(LazyThreadSafetyMode.NONE) { ScrollDetailBinding.inflate(layoutInflater) }
    /**
     * If the extra is missing, the code is an empty string, and both the title and the shared
     * message use it as is.
     */
    private val referralCode: String by lazy { intent.getStringExtra(EXTRA_REFERRAL) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        finishAndCloseKeyboard()
        binding.titleText.text = referralCode
        binding.actionButton.clicks().subscribe {
            // Opens the system share sheet with the referral message
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_message, referralCode))
                type = "text/plain"
            }
            // Wrapping the intent in a chooser always shows the app picker, with the caption
            // string as its title.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.referral_share_caption)))
        }
    }

    companion object {
        private val TAG = javaClass.simpleName
        val EXTRA_REFERRAL = "$TAG/EXTRA_REFERRAL"
    }
}
