/*
 * Adapter for a list of review tags that shows predefined tags and free-text comment tags as two
 * row kinds and keeps the shared set of checked tags. Every row's check change flows through
 * updateCheckedTags, which edits the set and hands it to checkListener. setCommentErrorVisible
 * flags a checked comment and redraws its row.
 */
package app.review

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckBoxItemBinding
import app.ui.binding.CheckboxFormBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.CommentTag
import io.cyvenor.tada.rider.data.legacy.app.response.LocalReviewTag
import io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag

class ReviewTagAdapter(
    private val checkListener: (Set<LocalReviewTag>) -> Unit,
    private val list: List<LocalReviewTag>,
    private val checkIdList: MutableSet<LocalReviewTag>,
    private val lineChangeListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is CommentTag -> TYPE_ETC
            is ReviewTag -> TYPE_PREDEFINED
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun updateCheckedTags(target: LocalReviewTag, isChecked: Boolean) {
        if (isChecked)
            checkIdList.add(target)
        else
            checkIdList.remove(target)
        // The listener gets the live set itself, so later checks change what it holds.
        checkListener(checkIdList)
    }

    /**
     * Acts only on a comment tag that is currently checked. The flag is set on the checked
     * instance, which binding prefers, so the redrawn row picks it up.
     */
    fun setCommentErrorVisible(commentId: Int, value: Boolean) {
        checkIdList
            .filterIsInstance<CommentTag>()
            .firstOrNull { it.id == commentId }
            ?.let {
                val index = list.indexOfFirst { localReviewTag -> localReviewTag.id == it.id }
                it.errorVisible = value
                notifyItemChanged(index)
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Matching is by id, not by object, so a checked copy with id 3 marks the listed tag with
        // id 3 as checked.
        val isChecked = checkIdList.find { it.id == list[position].id } != null
        // Bind the selected instance when there is one, else the listed tag.
        val item = checkIdList.find { it.id == list[position].id } ?: list[position]
        // A holder whose type does not fit the item is left unbound; only a holder of some other
        // class throws.
        when (holder) {
            is ReviewTagViewHolder -> {
                if (item is ReviewTag) {
                    holder.bind(item, isChecked)
                }
            }
            is CommentTagViewHolder -> {
                if (item is CommentTag) {
                    holder.bind(item, isChecked)
                }
            }
            else -> {
                throw IllegalStateException("Unknown type: ${item::class.java.simpleName}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both row kinds share this handler, so every check change from either holder ends in
        // updateCheckedTags.
        val checkHandler = { item: LocalReviewTag, isChecked: Boolean ->
            updateCheckedTags(item, isChecked)
        }
        return when (viewType) {
            TYPE_PREDEFINED -> {
                val binding = CheckBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ReviewTagViewHolder(binding, checkHandler)
            }
            TYPE_ETC -> {
                val binding = CheckboxFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentTagViewHolder(binding, checkHandler, lineChangeListener)
            }
            else -> throw IllegalArgumentException("Invalid viewType")
        }
    }

    companion object {
        // View types are the layout ids of the rows.
        private const val TYPE_PREDEFINED = R.layout.check_box_item
        private const val TYPE_ETC = R.layout.two_text_ped_checkbox
    }
}
