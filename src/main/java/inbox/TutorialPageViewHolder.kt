package inbox

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTutorialBinding

/** One page of the inbox tutorial pager, holding its binding. */
class TutorialPageViewHolder(val binding: ItemTutorialBinding) : RecyclerView.ViewHolder(binding.root)
