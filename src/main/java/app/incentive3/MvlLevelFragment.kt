/*
 * Shows the badge image and the level name for an MVL level number passed in the fragment
 * arguments. levelIcon and levelTitle map the same five MvlLevel values to a drawable and a
 * string. onActivityCreated reads the number once and applies both results to the binding.
 */
package app.incentive3

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.fare.display.createViewBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.MvlLevel
import app.ui.binding.FragmentMvlLevelBinding

class MvlLevelFragment: Fragment(R.layout.fragment_mvl_level) {
    private val binding by createViewBinding(FragmentMvlLevelBinding::bind)

    companion object {}

    private fun levelIcon(level: Int?): Drawable? {
        val ctx = context ?: return null

        // Any value that matches none of the five levels, including null, gets the newbie
        // background.
        val id = when (level) {
            MvlLevel.NEWVLER.value -> R.drawable.bg_level_newbie
            MvlLevel.VM.value -> R.drawable.bg_level_venturer
            MvlLevel.VIM.value -> R.drawable.bg_level_voyager
            MvlLevel.VVIM.value -> R.drawable.bg_level_trailblazer
            MvlLevel.ELITE.value -> R.drawable.bg_level_elite
            else -> R.drawable.bg_level_newbie
        }

        // Returns null when the fragment has no context, and setImageDrawable then receives null.
        return ContextCompat.getDrawable(ctx, id)
    }

    private fun levelTitle(level: Int?): String {
        // Unmatched or null levels show the newbie title, which keeps the text in step with the
        // fallback in levelIcon.
        val textRes = when (level) {
            MvlLevel.NEWVLER.value -> R.string.incentive_level_newbie
            MvlLevel.VM.value -> R.string.incentive_level_venturer
            MvlLevel.VIM.value -> R.string.incentive_level_voyager
            MvlLevel.VVIM.value -> R.string.incentive_level_trailblazer
            MvlLevel.ELITE.value -> R.string.incentive_level_elite
            else -> R.string.incentive_level_newbie
        }

        return getString(textRes)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This is null when the fragment has no arguments bundle, and both helpers treat null as
        // an unmatched level.
        val level = arguments?.getInt("_IncentiveDetail/MVL_LEVEL")

        binding.levelMark.setImageDrawable(levelIcon(level))
        binding.levelTitle.text = levelTitle(level)
    }
}
