package activitywatch

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState

/**
 * Watches a state of the activity's screen: each change of isWatching is reported to onChanged,
 * the first value included, for as long as the activity (none
 * while the screen has no activity) stays the same.
 */
@Composable
fun ActivityWatcher(activity: Activity?, isWatching: Boolean, onChanged: (Boolean) -> Unit) {
    val currentOnChanged = rememberUpdatedState(onChanged)
    LaunchedEffect(activity, isWatching) {
        currentOnChanged.value(isWatching)
    }
}
