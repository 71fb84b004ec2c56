package refresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState

/** Refreshes a screen once it enters the composition: runs the block then, with the latest block. */
@Composable
fun LaunchedRefreshEffect(block: suspend () -> Unit) {
    val currentBlock = rememberUpdatedState(block)
    LaunchedEffect(Unit) {
        currentBlock.value()
    }
}
