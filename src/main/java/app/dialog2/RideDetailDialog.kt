/*
 * A dialog shows a driver photo, name, car details, a message and a further content text, and it
 * fills the window in both directions. Clicking the complete button runs the caller's listener
 * before the dialog passes itself to dismissDialog. Constructor values are written into the
 * RideDetailBinding2 views once in onCreate, after setContentView attaches the lazily inflated
 * layout.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import app.fare.display.isActivityAlive
import app.ui.base.BaseDialog
import app.ui.binding.RideDetailBinding2
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.clicks
import com.bumptech.glide.request.RequestOptions

class RideDetailDialog(
    activityOrContext: Context,
    private val photoUrl: String?,
    private val driverName: String,
    private val carInfo: String,
    private val message: String,
    private val content: String,
    private val confirmListener: (() -> Unit)
) : BaseDialog(activityOrContext) {
    private val context = activityOrContext

    private val binding: RideDetailBinding2 by lazy(LazyThreadSafetyMode.NONE) { RideDetailBinding2.inflate(layoutInflater) }

    private fun confirm(unit: Unit) {
        confirmListener.invoke()
        dismissDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height is MATCH_PARENT here as well as the width, so the dialog takes the full
        // window height rather than wrapping its content.
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        setContentView(binding.root)

        // The photo loads only when a URL is present and the activity is alive, since Glide.with
        // throws for a destroyed one; circleCropTransform crops the image to a circle before it
        // goes into photoImage.
        if (photoUrl != null && context.isActivityAlive()) {
            Glide.with(context).load(photoUrl)
                .apply(RequestOptions.circleCropTransform()).into(binding.photoImage)
        }
        binding.driverNameText.text = driverName
        binding.carInfoText.text = carInfo
        binding.messageText.text = message
        // The content text is the field that sets this dialog apart from RideConfirmDialog's
        // layout.
        binding.contentText.text = content
        binding.completeButton.clicks()
            .subscribe { confirm(it) }
    }
}
