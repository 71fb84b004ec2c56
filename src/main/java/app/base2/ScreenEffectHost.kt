package app.base2

import androidx.compose.runtime.Composable
import app.mvi.CollectEffect
import kotlinx.coroutines.flow.Flow

/**
 * Collects the effects of this flow while the screen is at least started and hands each to [onSideEffect]:
 * a tab left for another stops reading the tab screen's effects, which then reach the tab shown.
 */
@Composable
fun <T> Flow<T>.ScreenEffectHost(onSideEffect: (T) -> Unit) = CollectEffect(this, onSideEffect)
