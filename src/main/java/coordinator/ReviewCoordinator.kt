package coordinator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.review2.ReviewActionsHandler
import io.cyvenor.tada.rider.view.review.ReviewViewModel

/** The review screen's handler, over the ReviewViewModel of the screen's owner. */
@Composable
fun reviewViewModel(): ReviewActionsHandler {
    val viewModel: ReviewViewModel = hiltViewModel()
    return remember(viewModel) { ReviewActionsHandler(viewModel) }
}
