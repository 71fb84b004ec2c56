/*
 * Shows a bitmap in a dialog, lets the user rotate it through RotatePreviewViewModel, and passes a
 * bitmap back through confirmListener. The view model's state drives the screen: one collector
 * shows or hides the tooltip, and another reloads the preview with Glide whenever the image
 * changes. onViewCreated starts both collectors before it hands the initial bitmap to the view
 * model. Confirm and close each call the listener and then dismiss the dialog.
 */
package app.imagerotate

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.fare.display.setOnSafeClickListener
import app.inbox2.BaseDialogFragment
import app.ui.binding.IconRowBinding
import com.bumptech.glide.Glide
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BitmapPreviewDialog(
    private val bitmap: Bitmap,
    private val confirmListener: (Bitmap) -> Unit
) : BaseDialogFragment() {
    /**
     * Scoped to this fragment, so the rotate state outlives the recreation of the view.
     */
    private val viewModel by viewModels<RotatePreviewViewModel>()
    /**
     * Inflated on first access and then kept for the fragment's lifetime; NONE skips
     * synchronization, so it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        IconRowBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style has to be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Theme_Preview)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeStates()
        loadBitmap()
        bindButtons()
    }

    private fun bindButtons() {
        binding.buttonClose.setOnSafeClickListener {
            onCloseClicked(it)
        }
        binding.buttonRotate.setOnSafeClickListener {
            onRotateClicked(it)
        }
        binding.buttonConfirm.setOnSafeClickListener {
            onConfirmClicked(it)
        }
    }

    // Closing hands back the original, unrotated bitmap
    private fun onCloseClicked(it: View) {
        confirmListener(bitmap)
        dismiss()
    }

    private fun onRotateClicked(it: View) {
        // Always passes the original bitmap, never the current preview; the view model decides
        // what the true flag changes.
        viewModel.applyImage(bitmap,true)
    }

    private fun onConfirmClicked(it: View) {
        // Falls back to the original bitmap while the view model holds no image.
        confirmListener(viewModel.state.value.image ?: bitmap)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.dismissTooltip()
    }

    private fun loadBitmap() {
        viewModel.applyImage(bitmap)
    }

    private fun observeStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and picks up the latest state
            // again each time the view returns to STARTED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.map { it.isToolTipVisible }.distinctUntilChanged().collect {
                    binding.tooltip.isVisible = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged stops Glide from reloading when other fields of the state
                // change, such as the tooltip flag.
                viewModel.state.map { it.image }.distinctUntilChanged().collect {
                    Glide.with(this@BitmapPreviewDialog).load(it).into(binding.imagePreview)
                }
            }
        }
    }
}

// The preview dialog names the views of its layout (IconRowBinding) by their role: the close,
// rotate and confirm buttons, the rotate tooltip and the previewed image.
private val IconRowBinding.buttonClose: View get() = iconOne
private val IconRowBinding.buttonRotate: View get() = iconTwo
private val IconRowBinding.buttonConfirm: View get() = iconThree
private val IconRowBinding.tooltip: View get() = badgeGroup
private val IconRowBinding.imagePreview: ImageView get() = iconFour
