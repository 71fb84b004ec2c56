/*
 * Shows a campaign card whose image follows a progress step, and sends taps on either of two areas
 * to one callback. Click handlers are bound at construction, so onCampaignClicked can be assigned
 * at any time before a tap, and while it is null taps do nothing. Each setView call sets the image
 * and tint from an IndicatorView and hides the connected and disconnected parts.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.view.custom.IndicatorView
import app.ui.binding.CardItemBinding3
import io.cyvenor.tada.rider.R

class CampaignIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached on first access, which is the bindClicks call in init.
     */
    private val binding by lazy {
        CardItemBinding3.inflate(LayoutInflater.from(context), this, true)
    }
    var onCampaignClicked: (() -> Unit)? = null

    init {
        bindClicks()
    }

    private fun bindClicks() {
        // Both areas lead to the same callback, so a caller cannot tell which one was tapped.
        binding.progressLayout.setOnSafeClickListener { handleProgressClick(it) }
        binding.playLayout.setOnSafeClickListener { handlePlayClick(it) }
    }

    private fun handleProgressClick(view: View) {
        onCampaignClicked?.invoke()
    }

    private fun handlePlayClick(view: View) {
        onCampaignClicked?.invoke()
    }

    /**
     * Returns the same color resource for every model.
     */
    private fun getTintColor(uiModel: IndicatorView): Int = R.color.primaryTada

    // Progress icon per step; any other step uses the last icon
    private fun getIconResForState(uiModel: IndicatorView): Int = when (uiModel.progressStep) {
        // For example, progressStep 2 returns the third value, while 5, 10 or -1 all fall to the
        // else branch.
        0 -> 2131231974
        1 -> 2131231975
        2 -> 2131231976
        3 -> 2131231977
        4 -> 2131231978
        else -> 2131231979
    }

    fun setView(uiModel: IndicatorView) {
        // The image comes from the progress-step mapping above, so the model's progressStep alone
        // decides which resource is shown.
        binding.progressLayout.setImageDrawable(ContextCompat.getDrawable(context, getIconResForState(uiModel)))
        binding.contentLayout.setBackgroundTintList(
            ColorStateList.valueOf(ContextCompat.getColor(context, getTintColor(uiModel)))
        )

        // Both parts are reset on every call, so they stay hidden whatever model is passed.
        binding.connectedGroup.isVisible = false
        binding.disconnectedLabel.isGone = true
    }
}
