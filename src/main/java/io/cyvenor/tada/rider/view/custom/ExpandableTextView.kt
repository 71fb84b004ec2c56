/*
 * Shows text clipped to a resource-defined number of lines, with an arrow button that toggles
 * between clipped and full length. Setting text marks the view for re-measurement. The next
 * onMeasure then counts the lines at full length and decides whether the button is needed. Taps on
 * the text or the button flip the collapsed state, but only while the button is visible.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import binding.ExpandableTextViewBinding
import io.cyvenor.tada.rider.R
import app.fare.display.resolveDrawable

class ExpandableTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var binding: ExpandableTextViewBinding
    private lateinit var textView: TextView
    private lateinit var button: ImageButton

    private var needsMeasure = false
    private var collapsed = true
    private var collapsedLines = 8
    private var collapsedIcon: Drawable? = null
    private var expandedIcon: Drawable? = null

    /**
     * Resources load before inflation so collapsedLines and both icons are ready before any text
     * is measured.
     */
    init {
        loadResources()
        binding = ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this)
        bindViews()
    }

    private fun bindViews() {
        textView = binding.text.apply {
            setOnClickListener(this@ExpandableTextView)
        }
        button = binding.expandButton.apply {
            setOnClickListener(this@ExpandableTextView)
        }
    }

    fun loadResources() {
        // Replaces the field's initial 8 with the integer resource.
        collapsedLines = resources.getInteger(R.integer.ExpandableTextView_collapsedLines)
        collapsedIcon = resources.resolveDrawable(R.drawable.ic_arrow_down, context.theme)
        expandedIcon = resources.resolveDrawable(R.drawable.ic_arrow_up, context.theme)
    }

    var contentText: CharSequence
        get() = binding.text.text
        set(value) = binding.text.let {
            needsMeasure = true
            it.text = value
        }

    /**
     * The button is visible only for text longer than collapsedLines, so taps on short text do
     * nothing.
     */
    override fun onClick(v: View) {
        if (button.visibility != View.VISIBLE) {
            return
        }

        collapsed = !collapsed
        button.setImageDrawable(if (collapsed) collapsedIcon else expandedIcon)
        // E.g. with collapsedLines 8, a 12-line text shows 8 lines when collapsed and all 12 when
        // expanded.
        textView.maxLines = if (collapsed) collapsedLines else Integer.MAX_VALUE
    }

    /**
     * After new text, the first pass measures with unlimited lines to read lineCount. A second
     * pass runs only when the text overflows, with lines clamped if collapsed and the button
     * shown. While the view is GONE the flag stays set, so the check runs once it becomes visible.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (needsMeasure && visibility != View.GONE) {
            needsMeasure = false
            button.visibility = View.GONE
            textView.maxLines = Integer.MAX_VALUE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val totalLines = textView.lineCount
            if (totalLines > collapsedLines) {
                if (collapsed) {
                    textView.maxLines = collapsedLines
                }
                button.visibility = View.VISIBLE
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setText(text: String) {
        needsMeasure = true
        // Trims every character up to and including space, which covers whitespace and control
        // characters. Whitespace-only text hides the whole view.
        val trimmed = text.trim { it <= ' ' }
        contentText = trimmed
        visibility = if (trimmed.isEmpty()) View.GONE else View.VISIBLE
    }

}
