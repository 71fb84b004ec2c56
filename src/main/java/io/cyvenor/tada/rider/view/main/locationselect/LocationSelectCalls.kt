package io.cyvenor.tada.rider.view.main.locationselect

import android.app.Dialog
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import app.overlay.FeatureFlags
import app.overlay.ToastMessage

/** A toast over the given view, under the parameter names the state message collector uses. */
internal fun ToastMessage.Companion.createForViewGroup(
    scope: LifecycleCoroutineScope,
    anchorView: ViewGroup,
    message: CharSequence,
    gravity: Int,
    background: FeatureFlags,
) = fromViewGroup(scope, anchorView, message, gravity = gravity, backgroundColor = background)

/** Shows the dialog over the location picker. */
internal fun LocationSelectFragment.showDialog(dialog: Dialog) = dialog.show()
