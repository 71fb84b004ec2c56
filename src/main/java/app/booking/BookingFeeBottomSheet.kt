/*
 * Shows a bottom sheet with the booking fee and the cancellation charge, built from three values
 * that newInstance stores in the fragment arguments. onCreateDialog sets the inflated form as the
 * dialog content, keeps the sheet's BottomSheetBehavior, fills the texts and wires the button.
 * onStart then uses that behavior, so it must already be set by then. The private extensions at
 * the end only rename the language lookup, the number format and the form's views.
 */
package app.booking

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.fare.display.formatInteger
import app.fare.display.setOnSafeClickListener
import app.locale.Language
import app.ui.binding.ButtonFormBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.cyvenor.tada.rider.R
import java.util.Locale

class BookingFeeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Inflated once, on first use in onCreateDialog; NONE mode does no locking, so first access
     * must stay on one thread.
     */
    private val binding: ButtonFormBinding by lazy(LazyThreadSafetyMode.NONE) {
        ButtonFormBinding.inflate(layoutInflater)
    }

    private lateinit var behavior: BottomSheetBehavior<View>

    override fun getTheme(): Int {
        return R.style.AppThemeBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val root = binding.root
        dialog.setContentView(root)

        // The root has a parent only after setContentView, and BottomSheetBehavior.from throws
        // unless that parent carries a bottom sheet behavior.
        val parent = root.getParent()
        behavior = BottomSheetBehavior.from(parent as View)

        bindFeeTexts()
        bindConfirmButton()

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully, and skipping the collapsed state makes a downward drag hide it
        // instead of stopping half-way.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setSkipCollapsed(true)
    }

    private fun bindFeeTexts() {
        // Missing arguments fall back to empty fee strings and a free count of zero.
        val bookingFee = arguments?.getString("ARG_BOOKING_FEE") ?: ""
        val cancellationFee = arguments?.getString("ARG_CANCELLATION_FEE") ?: ""
        val weeklyFreeCancelCount = arguments?.getInt("ARG_WEEKLY_FREE_CANCEL_COUNT") ?: 0

        // The first charged cancellation comes after the free ones; with 2 free cancellations a
        // week this gives 3.
        val nextPayCount = weeklyFreeCancelCount + 1

        val languageResolver = Language.resolver
        val language = Locale.getDefault().getLanguage()
        // Maps the device language through Language to a Locale, used only to format nextPayCount.
        val locale = languageResolver.find(language).toLocale()
        val nextPayCountFormat = nextPayCount.formatInteger(locale)

        val titleFormat = getString(R.string.bookingfee_booking_title, bookingFee)
        binding.titleText.setText(titleFormat)

        // Placeholder order is booking fee, free count (plain toString, not locale-formatted),
        // cancellation fee, then the next paid count; the result is parsed as HTML.
        val uncrustableFormat = getString(R.string.bookingfee_booking_popup_message, bookingFee, weeklyFreeCancelCount.toString(), cancellationFee, nextPayCountFormat)
        binding.hintText.setText(HtmlCompat.fromHtml(uncrustableFormat, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    private fun bindConfirmButton() {
        binding.confirmButton.setOnSafeClickListener(::dismissOnConfirm)
    }

    private fun dismissOnConfirm(view: View) {
        dismiss()
    }

    companion object {
        /**
         * Callers must build the sheet here, because bindFeeTexts reads only these argument keys.
         */
        fun newInstance(bookingFeeAmountString: String, weeklyFreeCancelCount: Int, cancellationFee: String): BookingFeeBottomSheet {
            val fragment = BookingFeeBottomSheet()
            val args = Bundle()
            args.putString("ARG_BOOKING_FEE", bookingFeeAmountString)
            args.putInt("ARG_WEEKLY_FREE_CANCEL_COUNT", weeklyFreeCancelCount)
            args.putString("ARG_CANCELLATION_FEE", cancellationFee)
            fragment.setArguments(args)
            return fragment
        }
    }
}

// The language lookup and number format under the names the sheet calls them by.
private val Language.Companion.resolver: Language.Companion get() = this
private fun Language.Companion.find(code: String?): Language = fromCode(code)
private fun Language.toLocale(): Locale = Locale.forLanguageTag(code)
private fun Int.formatInteger(locale: Locale): String = app.fare.display.formatInteger(this, locale)

// The form's views under the names the sheet uses: its title, its message and its button.
private val ButtonFormBinding.titleText get() = title
private val ButtonFormBinding.hintText get() = helperText
private val ButtonFormBinding.confirmButton get() = primaryButton
