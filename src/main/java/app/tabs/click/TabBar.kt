/*
 * Lets a composable register a suspend click action with a dispatcher shared through a composition
 * local, so the most recently registered TabBar receives tab clicks. Each TabBar wraps its action
 * in a handler that checks the latest enabled flag and launches the latest callback in the
 * composable's coroutine scope. The handler is added when it enters composition and removed
 * through TabClickDisposable when it leaves.
 */
package app.tabs.click

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.launch

/**
 * When no value is provided, readers fall back to a dispatcher built by the default factory.
 */
val LocalTabClickDispatcher = staticCompositionLocalOf<TabClickDispatcher> { createDispatcher() }

private fun createDispatcher(): TabClickDispatcher {
    return TabClickDispatcher()
}

@Composable
fun TabBar(
    enabled: Boolean = true,
    onTabClick: suspend () -> Unit
) {
    // rememberUpdatedState lets the remembered handler read the newest enabled and callback values
    // without being recreated on recomposition.
    val currentEnabled by rememberUpdatedState(enabled)
    val currentOnTabClick by rememberUpdatedState(onTabClick)
    val scope = rememberCoroutineScope()
    val dispatcher = LocalTabClickDispatcher.current
    // The handler is remembered once, so the same instance that is added is the one removed later.
    val handler = remember {
        TabClickDispatcher.ActionHandler {
            if (currentEnabled) {
                scope.launch {
                    currentOnTabClick()
                }
            }
        }
    }

    // Keyed on Unit, so registration happens once per entry into composition; a later change of
    // dispatcher is not picked up.
    DisposableEffect(Unit) { registerHandler(dispatcher, handler) }
}

private fun registerHandler(
    dispatcher: TabClickDispatcher,
    handler: TabClickDispatcher.ActionHandler
): DisposableEffectResult {
    dispatcher.addHandler(handler)
    return TabClickDisposable(dispatcher, handler)
}
