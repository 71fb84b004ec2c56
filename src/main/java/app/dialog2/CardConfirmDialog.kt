/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a card icon picked from the
 * CardGateway and a single confirm button. Confirming runs confirmListener, which is a no-op by
 * default, and only then dismisses. This is the reverse of the dismiss-then-callback order used by
 * the other dialogs here.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.fare.display.clicks
import app.fare.display.dismissSafely
import extensions.getDrawableCompat
import app.ui.base.BaseDialog
import app.ui.binding.CardConfirmBinding
import io.cyvenor.tada.rider.model.region.CardGateway

class CardConfirmDialog(
    activityOrContext: Context,
    private val cardGateway: CardGateway,
    private val confirmListener: () -> Unit = {}
) : BaseDialog(activityOrContext) {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { CardConfirmBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val windowAttrs = window?.attributes
        windowAttrs?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowAttrs?.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowAttrs?.gravity = Gravity.BOTTOM
        // Writing the edited attributes back is what applies the size and bottom gravity to the
        // window.
        window?.attributes = windowAttrs

        setContentView(binding.root)

        // drawable 리소스 id
        val cardImageRes = if (cardGateway == CardGateway.MOOV) {
            2131231329
        } else {
            2131231328
        }
        binding.iconView.setImageDrawable(context.getDrawableCompat(cardImageRes))

        binding.confirm.clicks().subscribe {
            onConfirmClick(it)
        }

    }

    private fun onConfirmClick(unit: Unit) {
        confirmListener()
        dismissSafely(this)
    }

}
