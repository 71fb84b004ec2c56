package app.mvi

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow

/** Hands each one-time event of this flow to [block] while the screen is at least started. */
@Composable
fun <T> Flow<T>.EventEffect(block: (T) -> Unit) = CollectEffect(this, block)
