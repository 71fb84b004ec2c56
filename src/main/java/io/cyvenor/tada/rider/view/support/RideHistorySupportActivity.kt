/*
 * Shows a support action sheet whose buttons open an in-app contact screen, a region-specific
 * Messenger page, or the phone dialer for the rider support hotline. The region data comes lazily
 * from RegionViewModel; both the Messenger link and the hotline numbers depend on it. onCreate
 * fills in the hotline text before wiring the click streams. When the region data holds several
 * phone numbers, the rider picks one in a dialog, which reports back through onPhoneSelected.
 */
package io.cyvenor.tada.rider.view.support

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActionSheetBinding
import extensions.clicks
import extensions.toArrayList
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.PhoneSelectDialogFragment
import io.cyvenor.tada.rider.view.setting.MVLContactActivity
import app.delivery.map.PhoneSelectListener
import settings.RegionViewModel

@AndroidEntryPoint
class RideHistorySupportActivity : InjectableRideHistorySupportActivity(), PhoneSelectListener {
    /**
     * Inflated on first access in onCreate; the NONE mode means no locking, so use it only from
     * the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActionSheetBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<RegionViewModel>()

    /**
     * Falls back to SINGAPORE when no region model exists or its country code matches no Region.
     */
    private val region by lazy {
        Region.fromCode(regionModel?.country) ?: Region.SINGAPORE
    }

    private val regionModel by lazy {
        viewModel.getRegion()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showHotLineInfo()
        setupClickListeners()
    }

    /**
     * PhoneSelectListener callback: the number picked in the selection dialog is dialed the same
     * way as a single number.
     */
    override fun onPhoneSelected(phone: String) {
        dialPhone(phone)
    }

    /** Opens the dialer filled with the number; the rider places the call. */
    private fun dialPhone(number: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    private fun setupClickListeners() {
        // Tapping outside the sheet's buttons closes the screen.
        binding.root.clicks().subscribe {
            finishAndCloseKeyboard()
        }

        binding.feedbackButton.clicks().subscribe {
            openSupportChat()
        }

        binding.facebookButton.clicks().subscribe {
            openFacebookPage()
        }

        binding.callButton.clicks().subscribe {
            callHotLine()
        }
    }

    private fun openSupportChat() {
        startActivity(MVLContactActivity.createIntent(this))
    }

    private fun openFacebookPage() {
        // The Messenger link is chosen by the resolved region.
        val url = when(region) {
            Region.SINGAPORE -> "https://m.me/example.page.sg"
            Region.CAMBODIA -> "https://m.me/example.page.kh"
            Region.VIETNAM -> "https://m.me/example.page.vn"
            else -> ""
        }

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun callHotLine() {
        // Several support numbers are separated by "/"
        val phones = regionModel?.meta?.rider_cs_phone?.split("/")?.toArrayList()

        // A missing region, meta or phone field leaves the call button doing nothing.
        if (phones == null) return

        // For example, "111/222" gives two entries and opens the chooser, while "111" goes
        // straight to the dialer.
        if (phones.size > 1) {
            PhoneSelectDialogFragment.newInstance(phones).show(supportFragmentManager, null)
        } else {
            dialPhone(phones.first())
        }
    }

    private fun showHotLineInfo() {
        val hotlineNumber = getString(R.string.hotline_number)
        // Uses let without ?., so the block also runs on null; isNullOrBlank then falls back to
        // the 24/7 text.
        val operation = regionModel?.meta?.hotLineOperation.let {
            if (it.isNullOrBlank()) {
                getString(R.string.operates_24_7)
            } else {
                getString(R.string.hotline_operates_time, it)
            }
        }
        // With a 9-character number, characters 0–9 are bold, and 9 to the end (newline and hours)
        // are 13dp.
        binding.callButton.text = SpannableString("$hotlineNumber\n$operation").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, hotlineNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(13, true), hotlineNumber.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    companion object {
        /**
         * Builds the explicit intent that callers use to open this screen.
         */
        fun createIntent(context: Context) = Intent(context, RideHistorySupportActivity::class.java)
    }
}
