/*
 * Shows a list of tag strings in a bottom sheet and passes the tapped tag to a caller-supplied
 * listener. newInstance puts the tags into the arguments and keeps the listener in a field.
 * onCreateDialog sets the sheet content, reads the tags back and attaches the inner adapter.
 * onStart then forces the sheet fully open. A tap reports the tag and closes the sheet.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import extensions.copyToArrayList
import extensions.setOnSafeClickListener
import app.ui.binding.RecyclerScreenBinding
import app.ui.binding.TripTagItemBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TripTaggingDialogFragment : BottomSheetDialogFragment() {

    private var resultListener: ((String) -> Unit)? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) { RecyclerScreenBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreateDialog, which runs before onStart reads it; touching it earlier throws.
     */
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Assigned in onCreateDialog before the adapter is attached, because getItemCount reads it.
     */
    private lateinit var tags : List<String>


    override fun getTheme(): Int = R.style.FullScreenDialogFragmentTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setContentView(binding.root)

            // Must follow setContentView, since the binding root has no parent until it is placed
            // in the sheet container.
            this@TripTaggingDialogFragment.behavior = BottomSheetBehavior.from(binding.root.parent as View)

            // Absent arguments give an empty list, so the sheet shows no rows.
            tags = arguments?.getStringArrayList("TRIP_TAGGING_LIST") ?: emptyList()

            binding.recyclerView.layoutManager = LinearLayoutManager(this@TripTaggingDialogFragment.context)
            binding.recyclerView.adapter = TagAdapter()

            // Inside apply the receiver is the dialog, so this closes the dialog itself.
            binding.backButton.setOnSafeClickListener { dismiss() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Expanding on every start keeps the sheet fully open each time it becomes visible, not
        // just the first.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        /**
         * Tags are copied into an ArrayList so the Bundle can carry them; the listener lives only
         * in the field.
         */
        fun newInstance(list: List<String>, resultListener: (String) -> Unit) =
            TripTaggingDialogFragment().apply {
                this.resultListener = resultListener
                arguments = Bundle().apply {
                    putStringArrayList("TRIP_TAGGING_LIST", list.copyToArrayList())
                }
            }
    }

    /**
     * Inner so that rows can read the fragment's tags, listener and dialog directly.
     */
    inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

        inner class TagViewHolder(binding: TripTagItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val textView: TextView = binding.itemText
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            return TagViewHolder(
                TripTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int = tags.size

        private fun bindItem(holder: TagViewHolder, position: Int) {
            // The item is captured per bind, so a recycled row reports whatever tag it was last
            // bound to.
            val item = tags[position]

            holder.textView.text = item

            holder.itemView.setOnSafeClickListener {
                bindClick(item, it)
            }
        }

        /**
         * The listener receives the tag before the sheet is dismissed, so a tap both reports and
         * closes. A sheet restored by the system has no listener, so there a tap only closes.
         */
        private fun bindClick(item: String, view: View) {
            resultListener?.invoke(item)
            dialog?.dismiss()
        }
    }
}
