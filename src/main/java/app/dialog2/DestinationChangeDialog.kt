/*
 * A dialog that asks the user to accept a new destination. It shows the destination's display
 * name, the initial fare text and the new fare, all taken from DialogParam. The dialog cannot be
 * cancelled. The positive button only calls confirmListener and does not close the dialog; the
 * negative button only dismisses it.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.base2.getDisplayName
import extensions.setOnSafeClickListener
import app.ui.base.BaseDialog
import app.ui.binding.ButtonPanelBinding
import io.cyvenor.tada.common.models.LocationInfoModel

class DestinationChangeDialog(
    activityOrContext: Context,
    private val param: DialogParam,
    private val confirmListener: (() -> Unit)?
) : BaseDialog(activityOrContext) {

    private val binding = ButtonPanelBinding.inflate(layoutInflater)

    data class DialogParam(
        val newDestination: LocationInfoModel,
        val initialFareText: CharSequence,
        val newFare: CharSequence,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        setContentView(binding.root)
        // Back and outside taps do nothing, so the negative button is the only path by which the
        // dialog closes itself.
        setCancelable(false)
        binding.detailText.text = getDisplayName(param.newDestination)
        binding.captionText.text = param.initialFareText
        binding.labelTextFour.text = param.newFare
        binding.btnPositive.setOnSafeClickListener {
            onPositiveClicked(it)
        }
        binding.btnNegative.setOnSafeClickListener {
            onNegativeClicked(it)
        }
    }

    private fun onPositiveClicked(view: View) {
        // If the listener is null, the positive button has no effect and the dialog stays open.
        confirmListener?.invoke()
    }

    private fun onNegativeClicked(view: View) {
        dismiss()
    }
}
