/*
 * A labelled text-input view built on ConstraintLayout that inflates TextFieldsBinding into itself
 * and drives its label, helper, error, counter, clear and success widgets from the inner edit
 * text. The constructor reads XML attributes into private fields, applyState pushes them onto the
 * inflated views once, and bindListeners wires Rx streams so that typing, focus and clear-button
 * taps restyle the container. The error and success properties store their value at once but apply
 * visuals through a main-looper post, so several updates in one event settle in posting order.
 * Instance state for the inner children is saved inside this view's own SavedState rather than the
 * shared hierarchy container.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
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
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.view.focusChanges
import com.jakewharton.rxbinding2.widget.editorActions
import com.jakewharton.rxbinding2.widget.textChanges
import app.ui.binding.TextFieldsBinding
import extensions.requestFocusAndShowSoftKeyboard
import extensions.show
import extensions.toggleVisibility
import io.cyvenor.tada.rider.R

class MvlLabelEditText : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Secondary-constructor bodies run after every property initializer, so the private fields and
     * the binding lazy already exist here; when attrs is null those fields keep their declared
     * defaults.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        attrs?.apply {
            val ta = context.obtainStyledAttributes(
                attrs, R.styleable.MvlLabelEditText, defStyle, 0
            )

            labelText = ta.getString(R.styleable.MvlLabelEditText_label) ?: ""
            labelColor = ta.getColor(
                R.styleable.MvlLabelEditText_labelColor,
                ContextCompat.getColor(context, R.color.btn_disabled)
            )
            // The float is later applied in dip units, so the default 13f renders as 13dp.
            labelSize = ta.getFloat(R.styleable.MvlLabelEditText_labelSize, 13f)
            textColor =
                ta.getColor(R.styleable.MvlLabelEditText_textColor, ContextCompat.getColor(context, R.color.primary_dark))
            useCustomClearIcon = ta.getBoolean(R.styleable.MvlLabelEditText_clearIcon, false)
            inputType = ta.getInt(R.styleable.MvlLabelEditText_inputType, InputType.TYPE_CLASS_TEXT)
            imeOptions = ta.getInt(R.styleable.MvlLabelEditText_imeOptions, EditorInfo.IME_NULL)
            wrapHeight = ta.getBoolean(R.styleable.MvlLabelEditText_wrapHeight, false)
            helperText = ta.getString(R.styleable.MvlLabelEditText_helperText) ?: ""
            counterEnabled = ta.getBoolean(R.styleable.MvlLabelEditText_counterEnabled, false)
            // Kept as a string and parsed where used: applyState converts it with toInt for the
            // length filter, while the counter checks toIntOrNull first.
            maxLength = ta.getString(R.styleable.MvlLabelEditText_maxLength) ?: "200"
            defaultText = ta.getString(R.styleable.MvlLabelEditText_defaultText) ?: ""
            requireIconEnabled = ta.getBoolean(R.styleable.MvlLabelEditText_require, false)
            clearDisabled = ta.getBoolean(R.styleable.MvlLabelEditText_clearDisabled, false)
            ta.recycle()
        }

        // Must run before bindListeners: rxbinding2's textChanges and focusChanges emit the
        // current value on subscribe, so the default text set in applyState reaches onTextChanged
        // at once and sets up the clear button and counter.
        applyState()
        bindListeners()
        isSaveEnabled = true
    }

    /**
     * The post defers the reset until after the current event, so a background chosen
     * synchronously in the same pass is overwritten by the one picked here from focused.
     */
    private fun resetTextLater() {
        Handler(Looper.getMainLooper()).post {
            resetTextAndBackground(this)
        }
    }

    private fun resetTextAndBackground(view: MvlLabelEditText) {
        // Only the message view is emptied; errorText, and so the error getter, keeps its value.
        view.binding.textView3.setText("")
        if (view.focused) {
            view.binding.innerContainer.background =
                ContextCompat.getDrawable(view.context, R.drawable.background_cc_selected)
        } else {
            view.binding.innerContainer.background =
                ContextCompat.getDrawable(view.context, R.drawable.background_cc_unselected)
        }
    }

    private fun bindListeners() {
        // Tapping anywhere on the inner container hands the edit text to
        // requestFocusAndShowSoftKeyboard.
        binding.innerContainer.clicks().subscribe { hideKeyboard(this, it) }
        binding.editText.textChanges().subscribe { onTextChanged(this, it) }
        binding.editText.focusChanges().subscribe { onFocusChanged(this, it) }
        // Subscribes through the shared stream so that this internal clear and any external
        // clearClicks subscriber reuse one click listener.
        clearButtonClicks.subscribe { clearText(this, it) }
    }

    private fun hideKeyboard(view: MvlLabelEditText, c: Unit) {
        requestFocusAndShowSoftKeyboard(view.context, view.binding.editText)
    }

    private fun onTextChanged(view: MvlLabelEditText, c: CharSequence) {
        // Assigning false posts applySuccessState first; the resetTextLater post comes after it
        // and therefore runs later, so the final background is the focus-based one.
        view.success = false
        resetTextLater()

        when {
            c.isEmpty() -> {
                resetTextLater()
                view.binding.clearButton.toggleVisibility()
            }

            view.focused && !view.clearDisabled -> {
                view.binding.clearButton.show()
            }

            else -> {
                view.binding.clearButton.toggleVisibility()
            }
        }

        // Example: with maxLength "200" and five characters typed the counter reads "5/200"; a
        // non-numeric maxLength leaves the counter untouched.
        if (view.counterEnabled && view.maxLength.toIntOrNull() != null) {
            view.binding.counterMaxLengthText.text = "" + view.binding.editText.text.length + "/" + view.maxLength
        }
    }

    private fun onFocusChanged(view: MvlLabelEditText, b: Boolean) {
        view.focused = b

        // Focus only restyles the field while no error is stored and no success is shown, so error
        // and success backgrounds survive focus changes.
        if (view.errorText.isEmpty() && !view.success) {
            if (b) {
                if (view.text.isNotEmpty() && !view.clearDisabled) {
                    view.binding.clearButton.show()

                }

                if (view.errorText.isNullOrEmpty()) {
                    view.binding.innerContainer.background =
                        ContextCompat.getDrawable(view.context, R.drawable.background_cc_selected)
                } else {
                    view.binding.innerContainer.background =
                        ContextCompat.getDrawable(view.context, R.drawable.background_cc_selected_error)
                }

            } else {
                view.binding.clearButton.toggleVisibility()


                if (view.errorText.isNullOrEmpty()) {
                    view.binding.innerContainer.background =
                        ContextCompat.getDrawable(view.context, R.drawable.background_cc_unselected)
                } else {
                    view.binding.innerContainer.background =
                        ContextCompat.getDrawable(view.context, R.drawable.background_cc_selected_error)
                }
            }


        }
    }

    private fun clearText(view: MvlLabelEditText, v: Unit) {
        view.binding.editText.setText("")
    }

    private fun applyState() {
        binding.textView4.text = labelText
        // Assigning text goes through the text setter into the edit text, before the counter below
        // reads its length.
        text = defaultText
        labelColor?.let { binding.textView4.setTextColor(it) }
        labelSize?.let { binding.textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
        textColor?.let { binding.editText.setTextColor(it) }
        binding.textView2.text = helperText
        binding.successCheck.toggleVisibility()

        if (useCustomClearIcon) {
            binding.clearButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.delete_2))
        }


        // Null only when attrs was null; the XML path always supplies a value through the
        // TYPE_CLASS_TEXT and IME_NULL defaults.
        inputType?.let { binding.editText.inputType = it }
        imeOptions?.let { binding.editText.imeOptions = it }

        if (wrapHeight) {
            // Overrides any inputType from XML, and this branch adds no length filter, so
            // wrapHeight fields are not capped by maxLength.
            binding.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            val layoutParams = binding.innerContainer.layoutParams as LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // With WRAP_CONTENT height the container grows with the lines of text but never
            // shrinks below the default edit-text height.
            layoutParams.matchConstraintMinHeight =
                context.resources.getDimension(R.dimen.edit_text_default_height).toInt()

            binding.innerContainer.layoutParams = layoutParams
        } else {
            // Appends to the existing filters instead of replacing them; assigning the public
            // filters property later replaces the whole array, including this length filter.
            binding.editText.filters = binding.editText.filters.toMutableList().apply {
                add(InputFilter.LengthFilter(maxLength.toInt()))
            }.toTypedArray()
        }

        if (counterEnabled) {
            binding.counterMaxLengthText.text = "" + binding.editText.text.length + "/" + maxLength
            binding.counterMaxLengthText.show()
        }

        if (requireIconEnabled) {
            binding.requireIcon.show()
        } else {
            binding.requireIcon.toggleVisibility()
        }

        if (clearDisabled) {
            binding.clearButton.toggleVisibility()
        } else {
            binding.clearButton.show()
        }

        binding.optionalButton.toggleVisibility()
    }

    /**
     * RxBinding's clicks sets the button's click listener, so calling this again makes the newest
     * callback the one invoked.
     */
    fun setOptionalIcon(@DrawableRes res: Int, callback: () -> Unit) {
        binding.optionalButton.show()
        binding.optionalButton.setImageDrawable(ContextCompat.getDrawable(context, res))
        binding.optionalButton.clicks().subscribe {
            callback.invoke()
        }
    }

    /**
     * Reads and writes the label view directly without updating labelText, which applyState uses
     * only during construction.
     */
    var label: String
        get() = binding.textView4.text.toString()
        set(value) {
            binding.textView4.text = value
        }

    var hint: String = ""
        set(value) {
            field = value
            binding.editText.hint = value
        }

    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
        }

    var error: String
        get() = errorText
        set(value) {
            // Stored synchronously so the getter and onFocusChanged see the new value immediately,
            // while the background and message change on the next main-loop turn.
            errorText = value

            Handler(Looper.getMainLooper()).post {
                applyErrorText(value, this)
            }
        }


    /**
     * Assigned false on every text change, so a success state lasts only until the user edits the
     * text.
     */
    var success: Boolean = false
        set(value) {
            field = value

            Handler(Looper.getMainLooper()).post {
                applySuccessState(value, this)
            }
        }

    var enable: Boolean
        get() {
            return this.enabled
        }
        set(value) {
            // Only the private flag and the inner edit text change; the ConstraintLayout's own
            // enabled state is left as it is.
            this.enabled = value
            if (value) {
                binding.editText.isEnabled = true
                // Setting focusable-in-touch-mode to true also makes the view focusable, undoing
                // the isFocusable = false of the disabled branch.
                binding.editText.isFocusableInTouchMode = true
                binding.editText.setTextColor(ContextCompat.getColor(context, R.color.primary_dark))
            } else {
                binding.editText.isEnabled = false
                binding.editText.isFocusable = false
                binding.editText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray))
            }
        }

    var require: Boolean = false
        set(value) {
            // Unlike applyState, this setter leaves requireIconEnabled unchanged.
            field = value
            if (value) {
                binding.requireIcon.show()
            } else {
                binding.requireIcon.toggleVisibility()

            }
        }

    var selection: Int
        get() = binding.editText.selectionStart
        set(value) {
            binding.editText.setSelection(value)
        }

    var filters = arrayOf<InputFilter>()
        set(value) {
            field = value
            binding.editText.filters = value
        }

    private var labelText: String = ""
    private var helperText: String = ""
    private var errorText: String = ""
    private var defaultText: String = ""
    private var maxLength: String = ""

    private var focused = false

    private var labelColor: Int? = null
    private var textColor: Int? = null
    private var labelSize: Float? = null

    private var inputType: Int? = null
    private var imeOptions: Int? = null

    private var useCustomClearIcon = false
    private var wrapHeight = false
    private var counterEnabled = false
    private var requireIconEnabled = false
    private var clearDisabled = false

    private var enabled = true

    /**
     * Carries the children's view states keyed by view id next to the superclass state, written to
     * and read from the parcel in the same order.
     */
    class SavedState : BaseSavedState {

        constructor(source: Parcel) : super(source) {
            childrenStates = source.readSparseArray<Parcelable>(SavedState::class.java.classLoader)
        }

        constructor(superState: Parcelable?) : super(superState)

        var childrenStates: SparseArray<Parcelable>? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(childrenStates as SparseArray<Any>)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    /**
     * restoreHierarchyState finds each child's entry by its own id in the sparse array filled by
     * saveChildrenState.
     */
    private fun restoreChildrenState(container: ViewGroup, childrenStates: SparseArray<Parcelable>) {
        container.children.forEach {
            it.restoreHierarchyState(childrenStates)
        }
    }

    private fun saveChildrenState(container: ViewGroup): SparseArray<Parcelable> {
        val childrenStates = SparseArray<Parcelable>()
        container.children.forEach { it.saveHierarchyState(childrenStates) }

        return childrenStates
    }

    // Children's states are kept in SavedState, so they are not dispatched separately.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    /**
     * If the inflated children carry ids, two instances of this view in one hierarchy would write
     * under the same keys in the shared container; freezing only self keeps each instance's
     * children inside its own SavedState.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun onRestoreInstanceState(state: Parcelable?) =
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.childrenStates?.let { restoreChildrenState(this, it) }
            // Makes the first branch's value Unit so that both branches of the expression body
            // share the return type.
            Unit
        } else {
            super.onRestoreInstanceState(state)
        }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.childrenStates = saveChildrenState(this)
        return savedState
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Focus requests on the compound view are forwarded so the inner edit text takes focus.
        return binding.editText.requestFocus(direction, previouslyFocusedRect)
    }

    /**
     * Applied at once without a post and without touching errorText, so the error getter still
     * returns the previous string and focus changes may restyle the background.
     */
    fun setError(stringRes: Int) {
        binding.textView3.setText(stringRes)
        binding.innerContainer.background = ContextCompat.getDrawable(context, R.drawable.background_cc_selected_error)
    }

    /**
     * An empty string clears the message and restores the unselected background whatever the focus
     * state is.
     */
    private fun applyErrorText(err: String, view: MvlLabelEditText) {
        if (err.isNotEmpty()) {
            view.binding.innerContainer.background =
                ContextCompat.getDrawable(view.context, R.drawable.background_cc_selected_error)
            view.binding.textView3.text = err
        } else {
            view.binding.innerContainer.background =
                ContextCompat.getDrawable(view.context, R.drawable.background_cc_unselected)
            view.binding.textView3.text = err
        }
    }

    private fun applySuccessState(success: Boolean, view: MvlLabelEditText) {
        if (success) {
            view.binding.innerContainer.background = ContextCompat.getDrawable(view.context, R.drawable.background_cc_ok)
            view.binding.clearButton.toggleVisibility()
            view.binding.successCheck.show()
        } else {
            view.binding.successCheck.toggleVisibility()

            if (view.focused) {
                view.binding.innerContainer.background =
                    ContextCompat.getDrawable(view.context, R.drawable.background_cc_selected)
            } else {
                view.binding.innerContainer.background =
                    ContextCompat.getDrawable(view.context, R.drawable.background_cc_unselected)

            }

            // Restores the clear button hidden on success, but only if there is text and clearing
            // is allowed.
            if (view.binding.editText.text.isNotEmpty() && !view.clearDisabled) {
                view.binding.clearButton.show()
            }
        }
    }

    /**
     * share multicasts one upstream click listener, since a view holds a single click listener and
     * a second clicks subscription would replace the first.
     */
    private val clearButtonClicks by lazy { binding.clearButton.clicks().share() }

    fun clearClicks() = clearButtonClicks

    fun editorActions() = binding.editText.editorActions()

    /**
     * The JVM name avoids a clash with the setter generated for the selection property, which
     * would also be setSelection(int).
     */
    @JvmName("setSelectionIndex")
    fun setSelection(index: Int) = binding.editText.setSelection(index)

    /**
     * Both this and textChanges create a new observable per call; each subscription first receives
     * the current text.
     */
    fun textChangeEvents() = binding.editText.textChanges()

    /** The typed text as a stream, under the name the sender form reads it by. */
    fun textChanges() = binding.editText.textChanges()

    /** Replaces the label shown above the field. */
    @JvmName("setLabelValue")
    fun setLabel(label: String) {
        // Keeps labelText in step with the view, unlike the label property setter.
        labelText = label
        binding.textView4.text = label
    }

    /**
     * Initialized before the constructor body, so the first binding access in applyState inflates
     * the layout and attaches it to this view.
     */
    private val bindingLazy = lazy {
        createBinding(this)
    }

    private fun createBinding(view: MvlLabelEditText): TextFieldsBinding {
        return TextFieldsBinding.inflate(LayoutInflater.from(view.context), view, true)
    }

    private val binding: TextFieldsBinding by bindingLazy

    /**
     * Exposes the inner edit text so callers can reach what the wrapper properties do not cover.
     */
    val editText get() = binding.editText
}
