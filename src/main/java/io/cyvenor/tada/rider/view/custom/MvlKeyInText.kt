/*
 * Wraps a label, an input field, a hint text that carries the currency label, and an error text in
 * a ConstraintLayout, and keeps them in step with XML attributes and runtime properties.
 * Construction reads the styled attributes into private fields, then refreshViews pushes them onto
 * the inflated binding and bindEvents wires clicks and text changes. Assigning currencyLabel
 * attaches a TextWatcher that rewrites each edit into that currency's format and publishes the
 * parsed amount on valueSubject. Assigning a style to keyInEditTextMetadata restyles the input
 * field's size, colour, weight, hint and padding.
 */
package io.cyvenor.tada.rider.view.custom

import io.cyvenor.tada.rider.R
import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.editorActions
import com.jakewharton.rxbinding2.widget.textChanges
import app.ui.binding.FormFieldBinding
import extensions.getColorCompat
import extensions.getCurrencyFormat
import extensions.setGoneOrInvisible
import extensions.show
import io.reactivex.Observable
import logging.Logger
import app.overlay.MarkerStyle
import currency.Currency
import app.util.toLatinDigits
import java.text.DecimalFormat
import java.text.ParseException


// The style's colour and visibility under the names the label metadata reads them by
private val MarkerStyle.iconRes get() = colorRes

/**
 * applyMetadata reads this to choose a bold (true) or normal (false) typeface, not to show or hide
 * anything.
 */
private val MarkerStyle.isVisible get() = visible

/**
 * The two-argument constructor passes 0 as defStyle, so no default style attribute applies unless
 * this three-argument form is called.
 */
class MvlKeyInText(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The text label to display in the text box
     */
    var label: String
        get() {
            return binding.labelText.text.toString()
        }
        set(value) {
            binding.labelText.text = value
        }

    /**
     * The error message; shown in the error text when not empty
     */
    var error: String = ""
        set(value) {
            field = value
            // An empty value only blanks the error text; whether the error view is shown was fixed
            // by errorVisible in refreshViews.
            if (value.isNotEmpty()) {
                binding.errorText.text = value
            } else {
                clearErrorText()
            }
        }

    /**
     * This and the private fields below hold values read from XML in init. Only refreshViews
     * applies them, so changing them later does not touch the views.
     */
    private var labelText = ""

    private var currencyLabelText = ""

    private var editTextColor: Int? = null

    private var currencyLabelColor: Int? = null

    private var editTextBackgroundColor: Int? = null

    private var boldText =  false

    private var enabledState = true

    private var labelVisible = false

    private var errorVisible = false

    /**
     * It stays null only when no attrs are given, and refreshViews then keeps the layout's own
     * input type.
     */
    private var inputType: Int? = null

    private var imeOptions: Int? = null

    /**
     * The text entered in the field
     */
    var text: String
        get() {
            return binding.inputField.text.toString()
        }
        set(value) {
            // If a currency watcher is attached, this goes through it, so the value is reformatted
            // and published.
            binding.inputField.setText(value)
        }

    /**
     * Set the selection position
     */
    var selection: Int
        get() {
            return binding.inputField.selectionStart
        }
        set(value) {
            // The value must lie within 0..text length, or EditText throws.
            binding.inputField.setSelection(value)
        }

    /**
     * This upper bound is checked only when the format uses a scale. A larger amount restores the
     * previous text and publishes nothing.
     */
    var limitedNumber: Double = Double.MAX_VALUE

    /**
     * This holds the last string written by the scale branch. It lets the watcher skip callbacks
     * whose text it already produced.
     */
    private var lastText = ""

    /**
     * This is kept so the next configCurrency call can detach the old watcher before adding a new
     * one.
     */
    private var currencyWatcher: TextWatcher? = null

    /**
     * A PublishSubject replays nothing, so subscribers only see amounts emitted after they
     * subscribe.
     */
    private val valueSubject: PublishSubject<Double> = PublishSubject.create()

    val valueSubjectObservable: Observable<Double>
        get() = valueSubject

    val editorActions: Observable<Int>
        get() = binding.inputField.editorActions()

    /**
     * This writes the resource text directly and leaves the stored error property unchanged.
     */
    fun setError(@StringRes stringRes: Int) {
        binding.errorText.setText(stringRes)
    }

    var currencyLabel: String
        get() {
            return binding.hintText.text.toString()
        }
        set(value) {
            // configCurrency runs before the hint text is set. It moves the cursor to the end and
            // installs the formatting watcher.
            configCurrency(value)
            binding.hintText.text = value
        }

    /**
     * Each call replaces the TextWatcher attached by the previous call, so only the latest
     * currencyLabel assignment formats the field.
     */
    private fun configCurrency(currency: String) {


            // The returned format supplies the pattern, usesScale, divisor and defaultValue used
            // by the watcher below.
            val currencyFormat = getCurrencyFormat(currency, Currency.SGD)
            val df = DecimalFormat(currencyFormat.pattern)
            val khmerDigits = "\u17E0\u17E1\u17E2\u17E3\u17E4\u17E5\u17E6\u17E7\u17E8\u17E9"
        val usesScale = currencyFormat.usesScale
        binding.inputField.setSelection(binding.inputField.text.length)
            currencyWatcher?.let { binding.inputField.removeTextChangedListener(it) }
            binding.inputField.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    var text = s.toString()
                    // Khmer digits are converted to Latin ones before parsing
                    for (char in text.toCharArray()) {
                        if (khmerDigits.contains(char)) {
                            text = text.toLatinDigits()
                            break
                        }
                    }

                    // This skips the callback caused by re-adding the watcher to text that is
                    // unchanged since the last rewrite.
                    if (text == lastText)
                        return

                    // The watcher is detached so setText below does not re-enter onTextChanged. It
                    // is re-attached at the end.
                    binding.inputField.removeTextChangedListener(this)

                    if (usesScale) {

                        // Only digits and minus signs are kept. For example, with a divisor of
                        // 100, "1,234.5" becomes "12345", which becomes 123.45 before df formats
                        // it.
                        val regexStr = "[^-\\d]"
                        var num = Regex(regexStr).replace(text, "")
                        // With nothing left to parse, the format's default value is used instead.
                        if (num.isBlank()) {
                            num = currencyFormat.defaultValue
                        }

                        val d: Double = try {
                            num.toDouble() / currencyFormat.divisor
                        } catch (e: Exception) {
                            Logger.d(e)
                            0.0
                        }
                        // An amount over limitedNumber keeps the previous text and publishes
                        // nothing.
                        text = if (d > limitedNumber) {
                            lastText
                        } else {
                            valueSubject.onNext(d)
                            df.format(d)
                        }
                        lastText = text
                        binding.inputField.setText(text)
                        binding.inputField.setSelection(text.length)
                    } else {
                        // Without scale, df.parse reads the leading number. A ParseException
                        // yields null, so nothing is emitted, but the text is still written back
                        // and the cursor moved to the end.
                        val n = try {
                            df.parse(text)
                        } catch (e: ParseException) {
                            null
                        }

                        if (n != null) {
                            valueSubject.onNext(n.toDouble())
                        }

                        binding.inputField.setText(text)
                        binding.inputField.setSelection(text.length)
                    }
                    binding.inputField.addTextChangedListener(this)
                }
            }.also { currencyWatcher = it })
    }

    var labelMetadata: MarkerStyle?
        get() = null
        set(metadata) {
        }

    var currencyLabelMetadata: MarkerStyle?
        get() = null
        set(metadata) {
        }

    val pubEditText: EditText
        get() = binding.inputField

    /**
     * A non-null style's title replaces the text, which passes through any currency watcher, and
     * then its styling is applied. Assigning null stores null but leaves the current styling in
     * place.
     */
    var keyInEditTextMetadata: MarkerStyle? = null
    get() {
        return field
    }
    set(value) {
        if (value != null) {
            value.title?.let { text = it }
            applyMetadata(binding.inputField, value)
        }
        field = value
    }

    val editText: EditText
        get() = binding.inputField


    /**
     * The binding is inflated and attached to this layout on first access, which happens inside
     * refreshViews during init.
     */
    private val binding: FormFieldBinding by lazy {
        FormFieldBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        attrs?.let {
            // The indices read below are positions within R.styleable.keyInTextAttrs. Without
            // attrs, the field initial values are kept.
            val arr = context.obtainStyledAttributes(it, R.styleable.keyInTextAttrs, defStyle,0)
            labelText = arr.getString(8) ?: ""
            currencyLabelText = arr.getString(3) ?: ""
            editTextColor = arr.getColor(9, ContextCompat.getColor(context, 2131099717))
            currencyLabelColor = arr.getColor(4, ContextCompat.getColor(context, 2131099706))
            editTextBackgroundColor = arr.getColor(10, ContextCompat.getColor(context, 2131099706))
            boldText = arr.getBoolean(2, false)
            // These defaults apply when the attribute is absent from the XML.
            inputType = arr.getInt(0, InputType.TYPE_CLASS_TEXT)
            imeOptions = arr.getInt(1, EditorInfo.IME_NULL)
            enabledState = arr.getBoolean(5, true)
            labelVisible = arr.getBoolean(7, false)
            errorVisible = arr.getBoolean(6, false)
            arr.recycle()
        }
        // refreshViews must follow the attribute reads because it copies those fields onto the
        // views.
        refreshViews()
        bindEvents()

    }

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0) {
    }


    /**
     * The label's colour comes from editTextColor. When the field is enabled, the input and hint
     * take the stored colours. When disabled, both take one fixed colour resource.
     */
    private fun refreshViews() {

        binding.apply {
            this.labelText.text = this@MvlKeyInText.labelText
            this.hintText.text = currencyLabelText
            this@MvlKeyInText.editTextColor?.let { color ->
                this.labelText.setTextColor(color)
            }
            inputType?.let {
                this.inputField.inputType = it
            }

            imeOptions?.let {
                this.inputField.imeOptions = it
            }

            if (labelVisible) {
                this.labelText.show()
            } else this.labelText.setGoneOrInvisible()

            if (errorVisible) {
                this.errorText.show()
            } else this.errorText.setGoneOrInvisible()

            if(enabledState) {
                this.inputField.isEnabled = true
                this@MvlKeyInText.editTextBackgroundColor?.let { color ->
                    this.inputField.setTextColor(color)
                }
                this@MvlKeyInText.currencyLabelColor?.let { color ->
                    this.hintText.setTextColor(color)
                }
            } else {
                this.inputField.isEnabled = false
                this.inputField.setTextColor(ContextCompat.getColor(context, 2131099862))
                this.hintText.setTextColor(ContextCompat.getColor(context, 2131099862))
            }
        }
    }

    fun setKeyInBackground(drawable: Drawable?) {
        binding.containerLayout.background = drawable
    }

    /**
     * Each nullable style value, when absent, leaves the matching property as it is.
     */
    private fun applyMetadata(text: EditText, metadata: MarkerStyle) {

        metadata.zoom?.let {
            binding.inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
        }

        binding.inputField.setTextColor(context.resources.getColorCompat(metadata.iconRes, context.theme))

        if (metadata.isVisible) {
            binding.inputField.setTypeface(text.typeface, Typeface.BOLD)
        } else {
            binding.inputField.setTypeface(text.typeface, Typeface.NORMAL)
        }

        metadata.subtitle?.let {
            text.hint = it
        }

        metadata.tint?.let {
            text.setHintTextColor(context.resources.getColorCompat(it, context.theme))
        }

        // Each side of the padding falls back to the field's current padding on the side passed to
        // the same setPadding argument.
        val width = metadata.width ?: text.paddingLeft
        val offsetY = metadata.offsetX ?: text.paddingTop
        val height = metadata.height ?: text.paddingRight
        val offsetX = metadata.offsetY ?: text.paddingBottom
        text.setPadding(width, offsetY, height, offsetX)
    }

    @SuppressLint("CheckResult")
    private fun bindEvents() {
        // A tap anywhere on the container moves focus to the input field.
        binding.containerLayout.clicks()
            .subscribe {
                binding.inputField.requestFocus()
            }

        // RxBinding's textChanges emits the current text on subscribe, so the error text is
        // cleared during init and on every edit.
        binding.inputField.textChanges()
            .subscribe {
                clearErrorText()
                if (it.isEmpty()) {
                    clearErrorText()
                }
            }
    }

    /**
     * With a currency watcher attached, setText runs it first. In scale mode the field then shows
     * the formatted default, and subscribers may see that amount before the explicit 0.0.
     */
    fun clear() {
        binding.inputField.setText("")
        valueSubject.onNext(0.0)
    }

    private fun clearErrorText() {
        binding.errorText.text = ""
    }


    /**
     * Turning this on also makes the field non-focusable. Turning it off restores touch focus.
     * Both paths use fixed colour resources and ignore the attribute colours.
     */
    var off = false
        set(value) {
            field = value
            if (value) {
                binding.inputField.isEnabled = false
                binding.inputField.isFocusable = false
                binding.inputField.setTextColor(ContextCompat.getColor(context, 2131099862))
                binding.hintText.setTextColor(ContextCompat.getColor(context, 2131099862))
            } else {
                binding.inputField.isEnabled = true
                binding.inputField.isFocusableInTouchMode = true
                binding.inputField.setTextColor(ContextCompat.getColor(context, 2131099706))
                binding.hintText.setTextColor(ContextCompat.getColor(context, 2131099706))
            }
        }
}
