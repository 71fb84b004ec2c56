/*
 * A compound row view inflates its layout into itself on first use and fills the title and
 * description from XML string resources. Callers attach click handlers to the whole channel row
 * and to a secondary action view, and can swap the icon.
 */
package io.cyvenor.tada.rider.view.wallet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.TopUpChannelButtonBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R

class TopUpChannelButton : ConstraintLayout {

    /**
     * Inflation happens on first access, which is the attribute read in the constructor when attrs
     * exist, otherwise the first setter call.
     */
    private val binding by lazy { inflateBinding(this) }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.TopUpChannelButton, defStyleAttr, 0)
            // index 0: title text, index 1: description text
            binding.title.setText(a.getResourceId(0, 0))
            binding.description.setText(a.getResourceId(1, 0))
            // Recycling returns the TypedArray to the framework's pool, so it must come after both
            // resource ids are read.
            a.recycle()
        }
    }

    companion object {

        private fun inflateBinding(view: TopUpChannelButton) =
            TopUpChannelButtonBinding.inflate(LayoutInflater.from(view.context), view, true)
    }

    fun setChannelListener(listener: ((View) -> Unit)) {
        binding.channelLayout.setOnSafeClickListener(listener)
    }

    /**
     * The action view becomes visible only once a listener is attached here, and nothing in this
     * class hides it again.
     */
    fun showActionView(listener: (View) -> Unit) {
        binding.actionView.setOnSafeClickListener(listener)

        binding.actionView.visibility = View.VISIBLE
    }

    fun setImageDrawable(resId: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

}
