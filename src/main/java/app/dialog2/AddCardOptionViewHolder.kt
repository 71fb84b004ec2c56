/*
 * Fills one recycler row for an add-card option with an optional icon, a text taken from a string
 * resource, and an optional strip of small description icons. Each call to bind rewrites the icon,
 * the text and the strip, so a recycled row shows nothing from the option it held before.
 */
package app.dialog2

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx
import extensions.getDrawableCompat
import extensions.setGoneOrInvisible
import extensions.show
import app.ui.binding.AddCardOptionItemBinding
import io.cyvenor.tada.rider.model.region.AddCardOptionDto

class AddCardOptionViewHolder(
    val binding: AddCardOptionItemBinding,
    val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item : AddCardOptionDto) {
        // A null optionIcon passes null to setImageDrawable, which clears any drawable left from
        // an earlier bind.
        binding.optionIcon.setImageDrawable(
            item.optionIcon?.run {
                context.getDrawableCompat(this)
            }
        )
        binding.optionText.text = context.getString(item.optionText)

        item.optionDescIcons?.also { optionDescIcons ->
            binding.descIconsLayout.show()

            binding.descIconsLayout.run {
                // Removes icons added by an earlier bind; without this a reused row would pile up
                // icons.
                removeAllViews()

                optionDescIcons.forEach { descIcon ->
                    val imgView : ImageView = ImageView(this@AddCardOptionViewHolder.context)
                    imgView.setImageDrawable(descIcon.run { imgView.context.getDrawableCompat(this) })

                    val layoutParam: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Each icon, the last included, gets a 4dp end margin, so the icons sit 4dp
                    // apart.
                    layoutParam.setMargins(
                        0,
                        0,
                        4.dpToPx(this@AddCardOptionViewHolder.context),
                        0
                    )
                    addView(imgView, layoutParam)
                }
            }
        } ?: binding.descIconsLayout.setGoneOrInvisible()
    }
}
