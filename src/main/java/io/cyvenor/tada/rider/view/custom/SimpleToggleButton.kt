/*
 * Implements Checkable as an image that shows a minus icon when checked and a plus icon when not.
 * The state lives only in the checked field. setChecked and toggle each redraw through
 * updateImage. Until one of them is called, the image comes from the layout itself.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.fare.display.resolveDrawable
import io.cyvenor.tada.rider.R

class SimpleToggleButton : ConstraintLayout, Checkable {

    private lateinit var mLayout: View
    private lateinit var mBtnImg: ImageView

    private var checked: Boolean = false

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews(context)
    }

    private fun initViews(context: Context) = with(context) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a non-null root, inflate attaches the layout to this view and returns the root. So
        // mLayout is this view, and the cast to ConstraintLayout holds.
        mLayout = inflater.inflate(R.layout.simple_toggle_button, this@SimpleToggleButton) as ConstraintLayout
        mBtnImg = mLayout.findViewById<ImageView>(R.id.button_image) as ImageView
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    /**
     * The image is redrawn even when the value does not change.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        updateImage()
    }

    override fun toggle() {
        this.checked = !this.checked
        updateImage()
    }

    private fun updateImage() {
        // Checked shows the minus icon, and unchecked shows the plus icon.
        val resId = if (checked) R.drawable.radio_minus_icon else R.drawable.radio_plus_icon
        mBtnImg.setImageDrawable(resources.resolveDrawable(resId, context.theme))
    }
}
