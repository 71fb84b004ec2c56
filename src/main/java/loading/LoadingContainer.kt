package loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.loading.LoadingIndicator

/** Shows the content, with the loading spinner over it while isLoading is set. */
@Composable
fun LoadingContainer(isLoading: Boolean, content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
        if (isLoading) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
