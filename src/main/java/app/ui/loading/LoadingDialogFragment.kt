/*
 * Shows a blocking loading overlay with a message. The view binding is inflated once and returned
 * as the dialog content. Once the view exists, the dialog cannot be cancelled, its window is
 * stretched to full screen over a scrim color, and a toast carrying the loading title is attached
 * to the root view.
 */
package app.ui.loading

import io.cyvenor.tada.rider.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.overlay.ToastMessage
import app.ui.binding.LoadingDialogBinding
import app.ui2.ScrimColor

class LoadingDialogFragment : DialogFragment() {
    /**
     * Inflated on first access and then reused. Unsynchronized lazy is used because the fragment
     * callbacks that read it run on one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { LoadingDialogBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog, so only code can close it.
        isCancelable = false
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(ScrimColor.LightGray.color)
        }
        // The toast is tied to the fragment's lifecycleScope. If creation returns null, nothing is
        // shown.
        ToastMessage.createForViewGroup(
            lifecycleScope,
            binding.root,
            getString(R.string.bottom_dialog_new_loading_title),
            120L,
            1
        )?.show()
    }
}
