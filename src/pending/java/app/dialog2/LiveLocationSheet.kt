package app.dialog2

import io.cyvenor.tada.rider.R
import android.app.Dialog
import android.os.Bundle
import android.view.View
import extensions.setOnSafeClickListener
import app.ui.binding.ToggleRowBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LiveLocationSheet(private val toggleListener: ((Boolean) -> Unit)) : BottomSheetDialogFragment() {

  // Binding for the bottom sheet layout using lazy initialization
  private val binding: ToggleRowBinding by lazy(LazyThreadSafetyMode.NONE) { ToggleRowBinding.inflate(layoutInflater) }

  // Behavior for controlling the bottom sheet
  private lateinit var behavior: BottomSheetBehavior<View>

  override fun getTheme(): Int {
    return R.style.CustomBottomSheetDialogTheme
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    // The content must be set first, because its parent (the sheet container used for the
    // behavior) exists only after that.
    dialog.setContentView(binding.root)

    // Configure bottom sheet behavior
    behavior = BottomSheetBehavior.from(binding.root.parent as View)
    // Without arguments, or without the key, the toggle starts unchecked.
    binding.toggleView.isChecked = arguments?.getBoolean("LIVE_LOCATION_CHECKED") ?: false
    binding.toggleView.setOnSafeClickListener { onToggleClicked(dialog, it) }
    binding.closeButton.setOnSafeClickListener { onCloseClicked(dialog, it) }

    return dialog
  }

  /**
   * Handles toggle button clicks.
   * Passes the inverted toggle state to the listener and closes the sheet.
   */
  private fun onToggleClicked(dialog: BottomSheetDialog, view: View) {
    // The listener gets the inverse of isChecked as read when the click handler runs, and then the
    // sheet closes.
    toggleListener(!binding.toggleView.isChecked)
    dialog.dismiss()
  }

  private fun onCloseClicked(dialog: BottomSheetDialog, view: View) {
    dialog.dismiss()
  }

  // Lifecycle method called when the dialog is visible
  override fun onStart() {
    super.onStart()

    // Set the bottom sheet to expanded state
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  companion object {
    fun newInstance(isChecked: Boolean, toggleListener: ((Boolean) -> Unit)): LiveLocationSheet {
      return LiveLocationSheet(toggleListener).apply {
        arguments = Bundle().apply {
          // The key must match the one read in onCreateDialog.
          putBoolean("LIVE_LOCATION_CHECKED", isChecked) }
      }
    }
  }
}
