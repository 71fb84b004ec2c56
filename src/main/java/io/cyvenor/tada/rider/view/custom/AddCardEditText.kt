/*
 * Builds a form field from an inflated layout: an EditText with a clear button, an icon, a label
 * text and an error text, all styled from XML attributes read once at construction. The
 * constructor copies the attributes into private fields, applyAttributes pushes them onto the
 * child views, and bindListeners subscribes to the EditText's text and focus changes. Those
 * subscriptions and setValid all use the hasFocus flag and the error text to pick the field's
 * background, and a shown error outranks focus. Child view state is saved inside this view's own
 * SavedState instead of the container passed down by the parent.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import extensions.requestFocusAndShowSoftKeyboard
import extensions.setOnSafeClickListener
import app.ui.binding.SearchBarBinding
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.view.focusChanges
import com.jakewharton.rxbinding2.widget.textChanges
import io.cyvenor.tada.rider.R

/**
 * A labeled input layout combining an EditText, a clear button,
 * an error text and an icon, configured through custom XML attributes.
 */
class AddCardEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout on first use, which happens in init through
     * applyAttributes, so every later access sees the same child views.
     */
    private val binding by lazy { inflateBinding(this) }

    /**
     * Mirrors the EditText's focus; only the focusChanges subscription writes it, and it starts
     * false until that subscription emits.
     */
    private var hasFocus: Boolean = false
    private var initialLabel: String = ""
    private var labelColor: Int? = null
    private var textColor: Int? = null
    private var labelTextSize: Float? = null

    /**
     * Assigning forwards the hint straight to the EditText, with no attribute backing it.
     */
    var hint: String = ""
        set(value) {
            field = value
            binding.editText.hint = value
        }
    private var showIconImage: Boolean = false
    /**
     * A null value leaves the current drawable in place instead of clearing it.
     */
    var iconRes: Int? = null
        set(value) {
            field = value
            value?.let {
                binding.icon.setImageDrawable(
                    ContextCompat.getDrawable(context, it)
                )
            }
        }
    var iconVisible: Boolean = false
        set(value) {
            field = value
            // GONE removes the icon container from layout, so surrounding constraints collapse
            // instead of keeping a blank slot.
            binding.iconContainer.visibility = if (value) VISIBLE else GONE
        }

    private var inputType: Int? = null
    private var imeOptions: Int? = null
    private var compactLayout: Boolean = false
    private var autoSizeEnabled: Boolean = false
    private var contentDescription: String = ""
    private var maxLength: String = "200"
    private var initialText: String = ""
    private var selectAllOnFocus: Boolean = false
    private var clearButtonEnabled: Boolean = false
    /**
     * Assigning replaces the EditText's whole filter array, including the LengthFilter added from
     * maxLength during init.
     */
    var filters: Array<InputFilter> = emptyArray()
        set(value) {
            field = value
            binding.editText.filters = value
        }

    /**
     * Reads and writes the countText view, the same view that init fills from the label attribute.
     */
    var label: String
        get() = binding.countText.text.toString()
        set(value) {
            binding.countText.text = value
        }

    var selection: Int
        get() = binding.editText.selectionStart
        set(value) {
            // setSelection throws IndexOutOfBoundsException when the value is beyond the current
            // text length.
            binding.editText.setSelection(value)
        }

    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            // Setting the text also makes the textChanges subscription re-evaluate the clear
            // button, icon and background.
            binding.editText.setText(value)
        }

    init {
        // With no attributes, the nullable style fields stay null, so applyAttributes skips those
        // colors, size and type settings and maxLength keeps its default of 200.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.AddCardEditText, defStyleAttr, 0).apply {
                initialLabel = getString(R.styleable.AddCardEditText_label) ?: ""
                labelColor = getColor(R.styleable.AddCardEditText_labelColor, ContextCompat.getColor(context, R.color.textColorSecondary))
                labelTextSize = getFloat(R.styleable.AddCardEditText_labelTextSize, 13f)
                textColor = getColor(R.styleable.AddCardEditText_textColor, ContextCompat.getColor(context, R.color.textColorTertiary))

                showIconImage = getBoolean(R.styleable.AddCardEditText_showIconImage, false)
                inputType = getInt(R.styleable.AddCardEditText_inputType, InputType.TYPE_CLASS_TEXT)
                imeOptions = getInt(R.styleable.AddCardEditText_imeOptions, EditorInfo.IME_NULL)
                compactLayout = getBoolean(R.styleable.AddCardEditText_layout_compact, false)
                contentDescription = getString(R.styleable.AddCardEditText_android_contentDescription) ?: ""
                autoSizeEnabled = getBoolean(R.styleable.AddCardEditText_autoSizeTextEnabled, false)
                maxLength = getString(R.styleable.AddCardEditText_android_maxLength) ?: "200"
                initialText = getString(R.styleable.AddCardEditText_android_text) ?: ""
                selectAllOnFocus = getBoolean(R.styleable.AddCardEditText_android_selectAllOnFocus, false)
                clearButtonEnabled = getBoolean(R.styleable.AddCardEditText_clearButtonEnabled, false)

                // The typed array must be recycled once read; every value it gives is copied into
                // fields above first.
                recycle()
            }
        }

        // Attributes are applied before listeners are bound, and textChanges emits its current
        // value on subscribe, so initialText is reflected at once in the clear button, icon and
        // background.
        applyAttributes()
        bindListeners()

        // Needed so onSaveInstanceState runs for this view when the hierarchy is saved.
        isSaveEnabled = true // Enable saving instance state
    }

    private fun inflateBinding(view: AddCardEditText) = SearchBarBinding.inflate(LayoutInflater.from(view.context), view, true)

    /**
     * Checks the error text view, not the EditText: any error message shown makes this true and
     * selects the invalid background.
     */
    private fun hasText(): Boolean {
        return binding.hintText.text.isNotEmpty()
    }

    fun setOnClearClicked(callback: () -> Unit) {
        binding.clearButton.setOnSafeClickListener { callback() }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view is frozen, so children do not store state under their own ids in the
        // shared container, where several instances with the same child ids would overwrite each
        // other.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }


    override fun onSaveInstanceState(): Parcelable {
        // Children are saved into a private SparseArray carried by SavedState, keyed by their ids
        // within this view only.
        return SavedState(super.onSaveInstanceState()).also {
            it.childrenStates = saveChildrenState(this)
        }
    }

    private fun saveChildrenState(group: ViewGroup): SparseArray<Parcelable> {
        val container = SparseArray<Parcelable>()
        group.children.forEach { it.saveHierarchyState(container) }
        return container
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other Parcelable is passed to the superclass unchanged, and no child state is
        // restored in that case.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.childrenStates?.let { restoreChildrenState(this, it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun restoreChildrenState(group: ViewGroup, container: SparseArray<Parcelable>) {
        group.children.forEach { it.restoreHierarchyState(container) }
    }

    private fun applyAttributes() {
        binding.countText.text = initialLabel
        text = initialText

        labelColor?.let { binding.countText.setTextColor(it) }
        // The size is taken as dp, not sp, so it does not follow the user's font scale; the
        // attribute default is 13.
        labelTextSize?.let { binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
        textColor?.let { binding.editText.setTextColor(it) }

        if (showIconImage) {
            binding.clearButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_blue_info))
        }

        inputType?.let { binding.editText.inputType = it }
        imeOptions?.let { binding.editText.imeOptions = it }

        // Compact mode forces multi-line text, which overrides any inputType attribute applied
        // just above, and it adds no length filter.
        if (compactLayout) {
            binding.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            val params = binding.innerContainer.layoutParams as LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.matchConstraintMinHeight = context.resources.getDimension(R.dimen.margin_xxsmall).toInt()
            binding.innerContainer.layoutParams = params
        } else {
            binding.editText.filters = binding.editText.filters.toMutableList().apply {
                // maxLength is kept as a string from the attribute; a value that is not an integer
                // makes toInt throw here during construction.
                add(InputFilter.LengthFilter(maxLength.toInt()))
            }.toTypedArray()
        }

        binding.clearButton.visibility = if (clearButtonEnabled) VISIBLE else GONE
    }

    private fun bindListeners() {
        binding.innerContainer.setOnSafeClickListener {
            requestFocusAndShowSoftKeyboard(context, binding.editText)
        }

        binding.editText.textChanges().subscribe { text ->
            binding.clearButton.visibility = if (hasFocus && text.isNotEmpty()) VISIBLE else GONE
            binding.icon.visibility = if (text.isNotEmpty()) VISIBLE else GONE

            // Priority order: a shown error, then focus, then default. For example, an error shown
            // while focused still gives the invalid background.
            val resultsBg = when {
                hasText()-> R.drawable.edit_text_background_invalid
                hasFocus -> R.drawable.edit_text_background_focused
                else -> R.drawable.edit_text_background
            }
            binding.innerContainer.background = ContextCompat.getDrawable(context, resultsBg)
        }

        binding.editText.focusChanges().subscribe {
            hasFocus = it
            // Uses the class's text property at the moment focus changes, so leaving the field
            // hides the clear button even when text remains.
            binding.clearButton.visibility = if (it && text.isNotEmpty()) VISIBLE else GONE
            val resultsBg = when {
                hasText()-> R.drawable.edit_text_background_invalid
                it -> R.drawable.edit_text_background_focused
                else -> R.drawable.edit_text_background
            }
            binding.innerContainer.background = ContextCompat.getDrawable(context, resultsBg)
        }

        binding.clearButton.setOnSafeClickListener {
            // Clearing emits an empty value to the textChanges subscription, which then hides the
            // clear button and icon.
            binding.editText.setText("")
        }
    }

    fun resetInput() {
        // Clears the error message, so hasText becomes false and later text or focus events stop
        // choosing the invalid background.
        binding.hintText.text = ""
        val resultsBg = if (hasFocus) R.drawable.edit_text_background_focused else R.drawable.edit_text_background
        binding.innerContainer.background = ContextCompat.getDrawable(context, resultsBg)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Focus requests on the layout are redirected to the EditText, so the keyboard and focus
        // listener react as if the field itself were tapped.
        return binding.editText.requestFocus(direction, previouslyFocusedRect)
    }

    fun setError(res: Int) {
        // Only sets the message; the background changes on the next text or focus event or on
        // setValid.
        binding.hintText.setText(res)
    }

    fun setError(text: String) {
        binding.hintText.text = text
    }

    /**
     * An invalid result with a null message keeps whatever error text was already shown, but the
     * background still turns invalid.
     */
    fun setValid(isValid: Boolean, errorMessage: String? = null) {
        if (isValid) {
            resetInput()
        } else {
            errorMessage?.let { setError(it) }
        }

        val resultsBg = when {
            !isValid-> R.drawable.edit_text_background_invalid
            hasFocus -> R.drawable.edit_text_background_focused
            else -> R.drawable.edit_text_background
        }
        binding.innerContainer.background = ContextCompat.getDrawable(context, resultsBg)
    }

    /**
     * Each call creates a new observable that emits the current text on subscribe and then every
     * change.
     */
    fun textChanges(): InitialValueObservable<CharSequence> {
        return binding.editText.textChanges()
    }

    class SavedState : BaseSavedState {
        /**
         * Null until onSaveInstanceState fills it, or when it is read back from a parcel.
         */
        var childrenStates: SparseArray<Parcelable>? = null

        constructor(source: Parcel) : super(source) {
            // Handling children states
            childrenStates = source.readSparseArray(SavedState::class.java.classLoader)
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Handling children states
            out.writeSparseArray(childrenStates as SparseArray<*>)
        }

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState>{
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
