/*
 * Tracks the latest lifecycle event of an owner as Compose state and uses it to drive screen-level
 * side effects. rememberLifecycleEvent registers an observer whose callback writes each event into
 * state, and hands back a LifecycleObserverHandle so the observer is removed when the effect is
 * disposed. LocalizedContent reads that state: on each resume it sends a Resume action with the
 * locale, it forwards the Play Store flag, and it shows the restore dialog when a view case
 * exists.
 */
package app.codeentry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.cyvenor.tada.common.base.Actions

@Composable
fun rememberLifecycleEvent(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
): Lifecycle.Event {
    // ON_ANY stands for "nothing observed yet". Adding the observer replays the events up to the
    // owner's current state. For a resumed owner, that means ON_CREATE, ON_START and ON_RESUME
    // arrive at once.
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on owner, so a different owner disposes the old registration before observing the new
    // lifecycle.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> state = event }
        owner.lifecycle.addObserver(observer)
        // Returning the handle as the effect result means dispose removes the observer. Without it
        // the observer would stay registered and keep writing into state.
        LifecycleObserverHandle(
            owner = owner,
            observer = observer
        )
    }
    return state
}

@Composable
fun LocalizedContent(
    isPlatformPlayStore: Boolean,
    restoreAmountViewCase: RestoreAmountViewCase?,
    locale: String,
    actions: Actions = Actions.Companion,
    onNavigateToSetting: Actions = Actions.Companion,
) {
    val event = rememberLifecycleEvent()
    // Reloads with the current locale every time the screen is resumed.
    LaunchedEffect(event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            actions.invoke(VoucherListAction.Resume(locale))
        }
    }
    // Also runs on first composition, so the initial flag value is sent, not just changes.
    LaunchedEffect(isPlatformPlayStore) {
        onNavigateToSetting.invoke(PlatformPlayStoreChanged(isPlatformPlayStore))
    }
    // A null view case shows no dialog.
    restoreAmountViewCase?.let { amountViewCase ->
        RestoreAmountDialog(amountViewCase, actions)
    }
}
