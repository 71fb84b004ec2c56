/*
 * Binds one ItemModel into an inflated row layout, setting its texts, icons, price, dividers,
 * selection mark, background, click handling and text styling. Each call to bind rewrites the
 * row's view state from the model, so a reused view carries nothing over except when the model is
 * null.
 */
package app.ui.list

import io.cyvenor.tada.rider.R
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.fare.display.clicks
import extensions.setGoneOrInvisible
import extensions.show
import app.ui.binding.ListItemBinding
import io.cyvenor.tada.rider.data.legacy.app.ItemModel

class ListItemView(context: Context) : BaseItemView(context) {
    /**
     * Inflated and attached to this view on first access, which is the first bind with a non-null
     * model.
     */
    private val binding by lazy {
        ListItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(model: ItemModel?, position: Int, total: Int) {

        // A null model returns before touching any view, leaving whatever an earlier bind showed.
        model ?: return

        val subText = model.subText
        // Without sub text the row shows only singleText. With it, mainText and subText show
        // instead, and only mainText gets the model's line limit.
        if (subText == null) {
            binding.singleText.text = model.mainText
            binding.mainText.setGoneOrInvisible()
            binding.subText.setGoneOrInvisible()
            binding.singleText.show()
        } else {
            binding.mainText.maxLines = model.maxLine
            binding.mainText.text = model.mainText
            binding.subText.text = subText
            binding.singleText.setGoneOrInvisible()
            binding.mainText.show()
            binding.subText.show()
        }

        if(model.price == null) {
            binding.priceText.setGoneOrInvisible()
        } else {
            binding.priceText.show()
            binding.priceText.text = model.price
        }

        // When the model has no drawable, the icon is set to GONE directly rather than through
        // setGoneOrInvisible.
        binding.icon.visibility = if(model.icon != null) View.VISIBLE else View.GONE
        binding.icon.setImageDrawable(model.icon)

        if(!model.hasRightArrow) {
            binding.arrowButton.setGoneOrInvisible()
        } else {
            binding.arrowButton.show()
        }

        // The label comes from calling the model's function on each bind. If the function is
        // absent or yields null, the label is hidden.
        model.textInLeftOfRightArrow?.invoke()?.run {
            binding.tvInLeftOfRightArrow.text = this
            binding.tvInLeftOfRightArrow.show()
        } ?: run {
            binding.tvInLeftOfRightArrow.setGoneOrInvisible()
        }


        if(model.selected) {
            binding.checkImage.show()
        } else {
            binding.checkImage.setGoneOrInvisible()
        }

        if(model.underline) {
            binding.itemUnderLine.show()
        } else {
            binding.itemUnderLine.setGoneOrInvisible()
        }

        if(model.thickUnderline) {
            binding.itemThickUnderLine.show()
        } else {
            binding.itemThickUnderLine.setGoneOrInvisible()
        }

        // A background resource replaces the container background. Having none clears it, so a
        // previous row's background is not kept.
        model.backgroundColor?.let {
            binding.itemContainer.background = ContextCompat.getDrawable(context, it)
        } ?: run {
            binding.itemContainer.background = null
        }

        if(model.innerUnderline) {
            binding.contentUnderline.show()
        } else {
            binding.contentUnderline.setGoneOrInvisible()
        }

        // With a listener, each click emitted by the container calls it with the position passed
        // to this bind. Without one, the click listener is removed.
        model.listener?.let { listener ->
            binding.itemContainer.clicks().subscribe {
                listener(position)
            }
        } ?: run {
            binding.itemContainer.setOnClickListener(null)
        }

        // flip swaps the two text styles. Normally mainText is 15dp black and subText is 13dp in
        // the market colour; when flipped, the sizes and colours trade places.
        if(model.flip) {
            binding.mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            binding.mainText.setTextColor(ContextCompat.getColor(mContext, R.color.common_market_text))
            binding.subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            binding.subText.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        } else {
            binding.mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            binding.mainText.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            binding.subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            binding.subText.setTextColor(ContextCompat.getColor(mContext, R.color.common_market_text))
        }

        // Set on every bind, so a null drawable clears the image; the visibility of these views is
        // left unchanged.
        binding.tagImage.setImageDrawable(model.tag)
        binding.iconRight.setImageDrawable(model.iconRight)
    }
}
