/*
 * A dialog that spans the window width and wraps its content shows a driver photo, name, car
 * details and a message. Clicking its complete button runs the caller's listener and then passes
 * the dialog to dismissDialog. Every text comes from constructor values and is set once in
 * onCreate, after setContentView attaches the lazily inflated RideConfirmBinding. The photo loads
 * asynchronously through Glide with a circular crop.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import app.fare.display.isActivityAlive
import app.ui.base.BaseDialog
import app.ui.binding.RideConfirmBinding
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.clicks
import com.bumptech.glide.request.RequestOptions

class RideConfirmDialog(
    activityOrContext: Context,
    private val photoUrl: String?,
    private val driverName: String,
    private val carInfo: String,
    private val message: String,
    private val confirmListener: (() -> Unit)
) : BaseDialog(activityOrContext) {
    private val context = activityOrContext

    private val binding: RideConfirmBinding by lazy(LazyThreadSafetyMode.NONE) { RideConfirmBinding.inflate(layoutInflater) }

    private fun confirm(unit: Unit) {
        confirmListener.invoke()
        dismissDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        setContentView(binding.root)

        // The photo is skipped when no URL is given or when isActivityAlive reports false, because
        // Glide.with throws for a destroyed activity; photoImage then keeps its layout default.
        if (photoUrl != null && context.isActivityAlive()) {
            Glide.with(context).load(photoUrl)
                .apply(RequestOptions.circleCropTransform()).into(binding.photoImage)
        }
        binding.driverNameText.text = driverName
        binding.carInfoText.text = carInfo
        binding.messageText.text = message
        // Each click emits Unit, which confirm ignores; the listener runs first and dismissDialog
        // runs second.
        binding.completeButton.clicks()
            .subscribe { confirm(it) }
    }
}
