/*
 * Shows one full-size page per image string in a RecyclerView, loading each into the page's image
 * view with Glide. A null image list gives zero pages, so onBindViewHolder is never reached with a
 * null list. Binding a page also records a position in a companion field, and the tutorial screen
 * reads that field to choose where its next button scrolls.
 */
package io.cyvenor.tada.rider.view.inbox.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.ItemTutorialBinding
import inbox.TutorialPageViewHolder

class InboxTutorialAdapter(
    private val context: Context,
    private val images: List<String>?
) : RecyclerView.Adapter<TutorialPageViewHolder>() {
    override fun getItemCount(): Int = images?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialPageViewHolder =
        TutorialPageViewHolder(
            ItemTutorialBinding.inflate(
                LayoutInflater.from(context), parent, false
            ).apply {
                // Pages must fill their parent because the adapter backs a ViewPager2, which
                // requires match-parent pages.
                root.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                )
            }
        )

    override fun onBindViewHolder(holder: TutorialPageViewHolder, position: Int) {
        // Remembers the page after the most recently bound one.
        currentPosition = position + 1

        Glide.with(context)
            .load(images?.get(position))
            .into(holder.binding.image)
    }

    companion object {
        /**
         * It lives in the companion, so one value is shared by all adapter instances and keeps its
         * last value after the adapter is gone; it starts at 0.
         */
        private var currentPosition: Int = 0

        fun currentPosition() = currentPosition
    }
}
