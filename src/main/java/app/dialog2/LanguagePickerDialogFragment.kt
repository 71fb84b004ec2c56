/*
 * A bottom sheet that lists languages. A tap closes the sheet and passes the chosen language to
 * the hosting context through LanguageChangeListener. onAttach captures the listener and onDestroy
 * clears it. onCreateDialog sets the content, behavior and list, and onStart then expands the
 * sheet using that behavior. When newInstance is given true, the sheet cannot be cancelled and its
 * close button is hidden, so the user must pick a language.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.getLanguageName
import extensions.isAlwaysTrue
import extensions.logError
import extensions.setGoneOrInvisible
import app.locale.Language
import app.ui.binding.RecyclerListBinding
import app.ui.binding.TwoLineItemBinding2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.view.clicks

class LanguagePickerDialogFragment : BottomSheetDialogFragment() {

    // context is LanguageChangeListener
    private var languageListener: LanguageChangeListener? = null

    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        RecyclerListBinding.inflate(layoutInflater)
    }
    private val binding by bindingLazy

    /**
     * Built on first read by the adapter and reused after that, so the list stays fixed for the
     * life of the fragment.
     */
    private val languagesLazy = lazy {
        buildLanguageList()
    }
    private val languages by languagesLazy

    private lateinit var behavior: BottomSheetBehavior<View>

    companion object Factory {
        private const val HASNOT_CHOOSE_LANGUAGE = "HASNOT_CHOOSE_LANGUAGE"

        // The flag goes into the arguments bundle, not a field, so onCreateDialog reads it back
        // after the fragment is recreated.
        fun newInstance(hasNotChosenLanguage: Boolean = false): LanguagePickerDialogFragment {
            return LanguagePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        HASNOT_CHOOSE_LANGUAGE,
                        hasNotChosenLanguage
                    )
                }
            }
        }
    }

    /**
     * Gives either every Language value in declaration order or EN alone, depending on
     * isAlwaysTrue().
     */
    private fun buildLanguageList() =
        if (isAlwaysTrue()) {
            Language.values().toList()
        } else {
            listOf(Language.EN)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LanguageChangeListener) {
            languageListener = context
        } else {
            // Only an error is logged and the sheet still works. Taps then close it, but no
            // listener receives the choice.
            logError(Exception("$context must implement LanguageChangeListener"))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // BottomSheetDialogFragment's super.onCreateDialog returns a BottomSheetDialog, so
                // this cast holds. It lets the close button below pass the dialog typed as
                // BottomSheetDialog.
                this as BottomSheetDialog

                setContentView(binding.root)

                // The root's parent is the bottom sheet container and is never null here
                this@LanguagePickerDialogFragment.behavior = BottomSheetBehavior.from(binding.root.parent as View)

                // Param key that indicated the user hasn't chosen language in the first time
                if (arguments?.getBoolean(HASNOT_CHOOSE_LANGUAGE) == true) {
                    // When user click out side of bottom sheet will be close. It makes user don't have
                    // chance to choose language. So prevent this action
                    this@LanguagePickerDialogFragment.setCancelable(false)
                    // The close button is hidden with the same helper the other dialogs use to
                    // hide views.
                    binding.closeButton.setGoneOrInvisible()
                }
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(this@LanguagePickerDialogFragment.context)
                    adapter = LanguageAdapter()
                }
                // Any emitted click closes the dialog. The Unit from the click stream is passed
                // along but not used.
                binding.closeButton.clicks().subscribe { dismissDialog(this, it) }
            }
    }

    private fun dismissDialog(dialog: BottomSheetDialog, unit: Unit) {
        dialog.dismiss()
    }

    override fun onDestroy() {
        // Cleared so the fragment holds no reference to the host context after it is destroyed.
        languageListener = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // behavior is lateinit and is set in onCreateDialog, which runs before onStart. Expanding
        // here opens the whole list at once instead of a collapsed peek.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    inner class LanguageAdapter :
        RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

        override fun getItemCount() = languages.size

        /**
         * The click handler uses the position given at bind time, so a tap reports the language
         * this row was last bound to.
         */
        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            val language = languages[position]
            // The name is localized through the context; title() supplies the text shown in the
            // emoji view.
            val name = language.getLanguageName(requireContext())
            val emoji = languages[position].title()
            holder.nameView.text = name
            holder.emojiView.text = emoji
            holder.itemView.clicks().subscribe {
                // The sheet is dismissed before the listener is told, so the listener runs with
                // the sheet already closing.
                dialog?.dismiss()
                languageListener?.onLocaleChanged(languages[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val binding =
                TwoLineItemBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return LanguageViewHolder(binding)
        }

        inner class LanguageViewHolder(binding: TwoLineItemBinding2) :
            RecyclerView.ViewHolder(binding.root) {
            val emojiView: TextView = binding.itemCountryEmoji
            val nameView: TextView = binding.itemCountryText
        }
    }
}
