package widget

import androidx.compose.runtime.Composable
import app.rider.regionpicker.NoWifiContent

/** Which of a screen's states is drawn. */
enum class ScreenState { Content, Offline }

/** Draws [content] in the Content state; without a connection, the no-internet screen instead. */
@Composable
fun ScreenStateContainer(screenState: ScreenState, content: @Composable () -> Unit) {
    when (screenState) {
        ScreenState.Content -> content()
        ScreenState.Offline -> NoWifiContent()
    }
}
