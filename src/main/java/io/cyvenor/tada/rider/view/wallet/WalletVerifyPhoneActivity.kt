/*
 * Asks the user to verify a phone number. The caller may pass a PinStatus by name in the launching
 * intent. A locked status shows the blocked-PIN message and a Later button, and any other status
 * shows the verify message with Later hidden. Verify starts phone verification for a result. This
 * screen then passes OK or cancelled on to its own caller and closes.
 */
package io.cyvenor.tada.rider.view.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.binding.WalletVerifyPhoneBinding
import app.config.FeatureFlags
import extensions.hide
import extensions.setOnSafeClickListener
import extensions.show
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.type.PinStatus
import io.cyvenor.tada.rider.view.login.PhoneVerificationActivity
import javax.inject.Inject
import app.login.EmptyBaseSheet
import statusbar.setupStatusBar as applyWindowStyle

class WalletVerifyPhoneActivity : WalletBaseActivity() {
    companion object {
        private const val EXTRA_PIN_STATUS = "walletVerifyPhoneActivity/EXTRA_PIN_STATUS"

        fun createIntent(context: Context, pinStatus: PinStatus? = null): Intent =
            Intent(context, WalletVerifyPhoneActivity::class.java).apply {
                // A null status stores a null string extra.
                putExtra(EXTRA_PIN_STATUS, pinStatus?.name)
            }

        private fun readPinStatus(activity: WalletVerifyPhoneActivity): PinStatus? =
            PinStatus.fromName(activity.intent.getStringExtra(EXTRA_PIN_STATUS))
    }

    @Inject
    lateinit var helper: FeatureFlags

    private val viewModel: EmptyBaseSheet by viewModels()

    /**
     * The binding is created on first use in onCreate on the main thread, so it needs no lock.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        WalletVerifyPhoneBinding.inflate(layoutInflater)
    }

    private val pinStatus: PinStatus? by lazy {
        readPinStatus(this)
    }

    private fun startPhoneVerification() {
        // Request code 99 is the code that onActivityResult matches to pass the result on.
        startActivityForResult(PhoneVerificationActivity.createIntent(this), 99)
    }

    private fun bindButtons() {
        binding.run {
            verifyPhoneButton.setOnSafeClickListener {
                startPhoneVerification()
            }

            laterButton.setOnSafeClickListener {
                finish()
            }
        }
    }

    private fun updateLaterButton() {
        if (pinStatus == PinStatus.LOCKED) {
            binding.messageText.text = getString(R.string.pin_blocked_message)
            binding.laterButton.show()
        } else {
            binding.messageText.text = getString(R.string.wallet_verify_phone_message)
            binding.laterButton.hide()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            99 -> {
                // Only RESULT_OK is passed on as success. Any other code from verification, such
                // as after a back press, reports cancelled, and this screen closes either way.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here, so the text and buttons are set only after the content
        // view exists.
        setContentView(binding.root)
        applyWindowStyle()
        updateLaterButton()
        bindButtons()
    }
}
