/*
 * A phone-number input that pairs a country picker with a digit field, and paints the container
 * background and bottom message to show focus, error and success. User edits and focus changes
 * arrive through Rx streams subscribed in init, and they drive the background and the clear
 * button. Callers can set the same states from outside through the error, success and enable
 * properties. The picker replaces its placeholder only after a country-change event, and until
 * then countryNameCode and the plus-prefixed code read null. The text property converts between
 * the typed national digits plus picker region and one E.164 string.
 */
package io.cyvenor.tada.rider.view.login

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hbb20.CountryCodePicker
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.view.focusChanges
import com.jakewharton.rxbinding2.widget.editorActions
import com.jakewharton.rxbinding2.widget.textChanges
import app.ui.binding.CountryPhoneInputBinding
import extensions.isAlwaysTrue
import extensions.logError
import extensions.setGoneOrInvisible
import extensions.setOnSafeClickListener
import extensions.show
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.cyvenor.tada.rider.R
import io.reactivex.Observable
import app.phone.parse.PhoneNumberHelper
import app.util.toLatinDigits

class MvlPhoneEditText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Created in init; the text property parses and formats through it in both directions.
    private lateinit var phoneNumberUtil: PhoneNumberUtil

    private lateinit var phoneValidator: PhoneNumberHelper

    // Becomes true only through onCountryChanged; while false, countryNameCode and
    // countryCodeWithPlus read null and showError asks for a country.
    private var countryCodeSelected: Boolean = false

    // Mirrors the input's latest focus event; resetField, success and onPhoneTextChanged use it to
    // pick the focused or normal look.
    private var hasFocus: Boolean = false

    private val preferredCountries by lazy { defaultPreferredCountries() }

    // Inflated on first access, which happens in init, attaching the layout to this view.
    private val binding by lazy { createBinding() }

    // A non-empty message is shown with the fail background; an empty one is only stored, so
    // clearError also calls resetField to restore the look.
    var error = ""
        get() = field
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                setBackground(R.drawable.bg_phone_input_fail)
                binding.phoneInputBottomMessage.text = value
            }
        }

    // True shows the reset icon on the disabled background and hides the clear button; false
    // restores the focus-based background and shows the clear button if text is present. Every
    // edit sets it back to false.
    var success = false
        set(value) {
            if (value) {
                setBackground(R.drawable.bg_phone_input_disable)
                binding.closeBtnBackButton.setGoneOrInvisible()
                binding.resetImageView.show()
            } else {
                binding.resetImageView.setGoneOrInvisible()
                if (hasFocus) {
                    setBackground(R.drawable.bg_phone_input_focused)
                } else {
                    setBackground(R.drawable.bg_phone_input_normal)
                }
                if (binding.phoneInputUserInput.text.isNotEmpty()) {
                    binding.closeBtnBackButton.show()
                }
            }
            field = value
        }

    // Parses the field in the picker's selected region and returns E.164, or an empty string when
    // parsing fails; for example digits 91234567 in a region with calling code 65 give
    // +6591234567.
    var text: String
        get() {
            return try {
                val phoneNumber = phoneNumberUtil.parse(
                    binding.phoneInputUserInput.text.toString(), binding.countryPicker.selectedCountryNameCode
                )
                phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            } catch (e: NumberParseException) {
                ""
            }
        }
        set(value) {
            // On success the picker switches to the number's calling code and the field gets only
            // the national digits; any failure is logged and leaves both unchanged.
            try {
                val phoneNumber = phoneNumberUtil.parse(value, "")
                binding.countryPicker.setCountryForPhoneCode(phoneNumber.countryCode)
                binding.phoneInputUserInput.setText(phoneNumber.nationalNumber.toString())
            } catch (e: NumberParseException) {
                logError(e)
            } catch (e: Exception) {
                logError(e)
            }
        }

    // Null until a country-change event has marked a country as chosen; countryCode below has no
    // such guard.
    val countryNameCode: String?
        get() = if (countryCodeSelected) binding.countryPicker.selectedCountryNameCode else null

    val countryCode: Int
        get() = binding.countryPicker.selectedCountryCodeAsInt

    private val countryCodeWithPlus: String?
        get() = if (countryCodeSelected) binding.countryPicker.selectedCountryCodeWithPlus else null

    var label: CharSequence
        get() = binding.phoneInputQuestion.text.toString()
        set(value) {
            binding.phoneInputQuestion.text = value
        }

    val phoneText: String
        get() = binding.phoneInputUserInput.text.toString()

    var selection: Int
        get() = binding.phoneInputUserInput.selectionStart
        set(value) {
            binding.phoneInputUserInput.setSelection(value)
        }

 // Disabling greys the picker text and blocks both typing and opening the country dialog.
 var enable: Boolean = true
     get() = field
     set(value) {
         field = value
         if (value) {
             binding.phoneInputUserInput.isEnabled = true
             binding.countryPicker.setCcpClickable(true)
             binding.countryPicker.setContentColor(ContextCompat.getColor(context, R.color.dark_grey))
         } else {
             binding.phoneInputUserInput.isEnabled = false
             binding.countryPicker.setCcpClickable(false)
             binding.countryPicker.setContentColor(ContextCompat.getColor(context, R.color.text_hint))
         }
     }

    // Auto-formatting is off so the field keeps raw digits for text and valid to parse;
    // setupListeners runs last because its subscriptions emit current text and focus at once.
    init {

        binding.countryPicker.registerCarrierNumberEditText(binding.phoneInputUserInput)
        binding.countryPicker.setNumberAutoFormattingEnabled(false)
        binding.countryPicker.setCountryPreference(preferredCountries)
        binding.countryPicker.setCustomDialogTextProvider(CountryCodeDialogTextProvider(context))

        phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        phoneValidator = PhoneNumberHelper(context)

        setupListeners()
    }

    // Only the chosen country's name code is saved; it stays null when none was chosen, and
    // restore then leaves the picker alone.
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = SavedState(superState)
        state.countryNameCode = countryNameCode
        return state;
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the state built by onSaveInstanceState above; any other Parcelable type makes
        // this cast throw.
        val tempState = state as SavedState
        super.onRestoreInstanceState(tempState.superState)
        val nameCode = tempState.countryNameCode
        if (nameCode != null) {
            setCountryForNameCode(nameCode)
        }
    }

    private fun setupListeners() {

        binding.layoutCountryCodePicker.setOnSafeClickListener(::onCountryCodeClicked)
        binding.countryPicker.setOnCountryChangeListener(::onCountryChanged)
        binding.phoneInputContainer.setOnSafeClickListener(::focusPhoneInput)
        // textChanges and focusChanges emit their current value on subscribe, so both handlers
        // also run once during init.
        binding.phoneInputUserInput.textChanges()
            .subscribe { onPhoneTextChanged(it) }
        binding.phoneInputUserInput.focusChanges()
            .subscribe { onFocusChanged(it) }

        binding.closeBtnBackButton.setOnSafeClickListener { onClearClicked(it) }
    }

    private fun onClearClicked(view: View) {
        // Emptying the text triggers onPhoneTextChanged, which hides this button and clears the
        // message.
        binding.phoneInputUserInput.setText("")
    }

    // Visuals change only while no error is stored and success is false, so those looks survive
    // focus moves; hasFocus is recorded either way.
    private fun onFocusChanged(focused: Boolean) {
        hasFocus = focused
        if (error.isEmpty() && !success) {
            if (focused) {
                if (binding.phoneInputUserInput.text.isNotEmpty()) {
                    binding.closeBtnBackButton.show()
                }
                if (error.isEmpty()) {
                    setBackground(R.drawable.bg_phone_input_focused)
                } else {
                    setBackground(R.drawable.bg_phone_input_fail)
                }
            } else {
                binding.closeBtnBackButton.setGoneOrInvisible()
                if (error.isEmpty()) {
                    setBackground(R.drawable.bg_phone_input_normal)
                } else {
                    setBackground(R.drawable.bg_phone_input_fail)
                }
            }
        }
    }

    // Any edit clears success and the bottom message, then shows the clear button only when there
    // is text and the field has focus.
    private fun onPhoneTextChanged(it: CharSequence) {
        success = false
        resetField()
        if (it.isEmpty()) {
            resetField()
            binding.closeBtnBackButton.setGoneOrInvisible()
        } else {
            if (hasFocus) {
                binding.closeBtnBackButton.show()
            } else {
                binding.closeBtnBackButton.setGoneOrInvisible()
            }
        }
    }

    private fun focusPhoneInput(view: View) {
        binding.phoneInputUserInput.requestFocus()
    }

    private fun onCountryChanged() {
        setSelectedCountryCode(true)
    }

    private fun onCountryCodeClicked(view: View) {
        binding.countryPicker.launchCountrySelectionDialog()
    }

    // Goes through setText, so onPhoneTextChanged then resets the look.
    fun clear() = binding.phoneInputUserInput.setText("")

    @JvmName("setLabelValue")
    fun setLabel(label: CharSequence) {
        binding.phoneInputQuestion.text = label
    }

    fun setCountryForNameCode(code: String) {
        binding.countryPicker.setCountryForNameCode(code)
    }

    // phone is the E.164 text with digits converted to Latin, so it is empty when parsing failed;
    // both country fields are null until a country was chosen.
    fun getPhoneNumberData(): PhoneNumberData {
        return PhoneNumberData(
            phone = this.text.trim().toLatinDigits(),
            countryNameCode = countryNameCode,
            countryCodeWithPlus = countryCodeWithPlus
        )
    }

    // Shows a message resource with the fail background without setting the error property, so a
    // later focus change can still replace the background.
    fun setError(value: Int) {
        binding.phoneInputBottomMessage.setText(value)
        setBackground(R.drawable.bg_phone_input_fail)
    }

    fun phoneTextChanges(): InitialValueObservable<CharSequence> {
        return binding.phoneInputUserInput.textChanges()
    }

    /** The typed number as a stream, under the name the sender form reads it by. */
    fun textChanges(): InitialValueObservable<CharSequence> = phoneTextChanges()

    /** Drops a shown error: the hint message goes and the background follows the focus again. */
    fun clearError() {
        error = ""
        resetField()
    }

    /**
     * @return true if the phone number is valid, otherwise false
     */
    fun valid(): Boolean {
        // Validates the raw trimmed input against the picker's region, not the E.164 text; a
        // failure also shows the matching hint.
        return if (!phoneValidator.isValidPhoneNumber(binding.phoneInputUserInput.text.trim().toString(), binding.countryPicker.selectedCountryNameCode)) {
            showError()
            false
        } else {
            true
        }
    }

    // show error hint message
    fun showError() {

        // A missing country choice wins over the text check: even a typed number then gets the
        // select-country hint; with a country chosen, blank input gets the empty-number hint and
        // anything else the invalid-number hint.
        val resId = if (!countryCodeSelected) {
            R.string.phone_hint_please_select_country
        } else {
            if (binding.phoneInputUserInput.text.trim().isEmpty()) {
                R.string.phone_hint_null_phone_number
            } else {
                R.string.phone_hint_invalid_phone_number
            }
        }

        binding.phoneInputBottomMessage.setText(resId)
        setBackground(R.drawable.bg_phone_input_fail)
    }

    fun setImeOptions(imeOptions: Int) {
        binding.phoneInputUserInput.imeOptions = imeOptions
    }

    fun onEditorAction(): Observable<Int> {
        return binding.phoneInputUserInput.editorActions()
    }

    private fun setBackground(resId: Int) {
        binding.phoneInputContainer.background = ContextCompat.getDrawable(context, resId)
    }

    // Swaps the placeholder country label for the picker; its only caller, onCountryChanged,
    // passes true.
    private fun setSelectedCountryCode(selected: Boolean) {
        binding.numberCountryCode.visibility = if (selected) View.GONE else View.VISIBLE
        binding.countryPicker.visibility = if (selected) View.VISIBLE else View.GONE
        countryCodeSelected = selected
    }

    // Clears the shown message but not the error property, and picks the background from the last
    // focus event.
    private fun resetField() {
        binding.phoneInputBottomMessage.text = ""
        if (hasFocus) {
            setBackground(R.drawable.bg_phone_input_focused)
        } else {
            setBackground(R.drawable.bg_phone_input_normal)
        }
    }

    private fun createBinding(): CountryPhoneInputBinding {
        return CountryPhoneInputBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun defaultPreferredCountries(): String {
        // Preference list given to the picker in init; which of the two lists applies depends only
        // on isAlwaysTrue().
        return if (isAlwaysTrue()) "SG,KH,VN,TH" else "ET"
    }

    // Carries the chosen country name code across recreation; the parcel constructor must read in
    // the order writeToParcel writes.
    class SavedState : BaseSavedState {

        internal var countryNameCode: String? = null

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            countryNameCode = parcel.readString();
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(countryNameCode)
        }

        companion object {
            /**
             * Parcelable needs a static CREATOR field, which JvmField exposes.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    // Keeps the library's own dialog title and no-result text, mapping null to an empty string,
    // and replaces only the search hint with an app string.
    class CountryCodeDialogTextProvider(
        val context: Context
    ) : CountryCodePicker.CustomDialogTextProvider {

        override fun getCCPDialogTitle(picker: CountryCodePicker.Language?, text: String?) =
            text ?: ""

        override fun getCCPDialogNoResultACK(picker: CountryCodePicker.Language?, text: String?) =
            text ?: ""

        override fun getCCPDialogSearchHintText(picker: CountryCodePicker.Language?, text: String?) =
            context.getString(R.string.search_hint_type_here)
    }
}
