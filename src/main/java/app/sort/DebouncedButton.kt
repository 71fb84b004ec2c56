/*
 * Renders a sort-icon button that forwards taps to a callback but drops repeat taps arriving too
 * soon after the last accepted one. The composable remembers the last accepted timestamp and a
 * coroutine scope across recompositions, then hands both, with the callback, to handleClick.
 * handleClick compares the current wall-clock time with that timestamp, launches the callback and
 * records the new time.
 */
package app.sort

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.theme.ThemeColors

/**
 * Debounced button with double-tap prevention and coroutine scope
 */
@Composable
fun DebouncedButton(onClicked: () -> Unit) {
    // Starts at 0, so the first tap passes: the current epoch milliseconds minus 0 is far above
    // 600.
    val mutableLongState = remember { mutableStateOf(0L) }
    val coroutineScope = rememberCoroutineScope()
    // The disabled container colour matches the enabled one, so the button looks the same in
    // either state.
    Button(
        onClick = {
            handleClick(mutableLongState, coroutineScope, onClicked)
        },
        modifier = Modifier.defaultMinSize(40.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = ThemeColors.buttonContainer(),
            disabledContainerColor = ThemeColors.buttonContainer(),
        ),
        contentPadding = PaddingValues(0.dp),
        content = SortIconHolder.sortIcon,
    )
}

// Ignores clicks that come less than 600 ms after the last accepted one; onClicked runs on the main dispatcher.
private fun handleClick(lastClickTimestamp: MutableState<Long>, coroutineScope: CoroutineScope, onClicked: () -> Unit) {
    val curTs = System.currentTimeMillis()
    if (curTs - lastClickTimestamp.value >= 600L) {
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                onClicked()
            }
        }
        // Set right after launch, before the callback runs, so a second tap in the same frame is
        // rejected. Example: taps at 1000 and 1500 ms give 500 < 600, so the second is ignored; a
        // tap at 1600 gives 600 >= 600 and is accepted.
        lastClickTimestamp.value = curTs
    }
}
