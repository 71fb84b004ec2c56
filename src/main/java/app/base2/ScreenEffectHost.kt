package app.base2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/** Collects the effects of this flow while the screen is composed and hands each to [onSideEffect]. */
@Composable
fun <T> Flow<T>.ScreenEffectHost(onSideEffect: (T) -> Unit) {
    LaunchedEffect(this) {
        collect { onSideEffect(it) }
    }
}
