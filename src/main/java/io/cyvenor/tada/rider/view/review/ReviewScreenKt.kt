/*
 * Connects a ReviewActionsHandler to the ReviewScreen composable: its state flow is collected and
 * rendered, and user actions are forwarded through a remembered ReviewActions bundle. On first
 * composition the device's primary locale language is sent to init. Each navigation event in the
 * state is acted on once and then acknowledged through onNavigationEventConsumed. The receipt part
 * of the state drives a platform PopupWindow shown over the current view, and closing it reports
 * back through onFareDetailConsumed. Back press and screen dismissal share one path that hides the
 * keyboard and finishes the activity.
 */
package io.cyvenor.tada.rider.view.review

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.activity.compose.BackHandler
import app.review2.ReviewActions
import app.review2.ReviewActionsHandler
import coordinator.reviewViewModel
import databinding.ReceiptPopupBinding
import extensions.dismissPopup
import extensions.setOnSafeClickListener
import app.flowstate.collectLifecycleFlowAsState
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import io.cyvenor.tada.rider.view.review.ReviewUiState.NavigationEvent
import io.cyvenor.tada.rider.view.review.ReviewUiState.ReceiptUiState
import app.navigation.RideOptionsIntentProvider
import app.overlay.DeliveryReceiptModel
import app.overlay.RideReceiptModel

@Composable
fun ReviewRoute(handler: ReviewActionsHandler = reviewViewModel(), mainNavigator: RideOptionsIntentProvider) {
    val context = LocalContext.current
    // This is null when the context is not an Activity; every use is null-safe, so finishing and
    // navigation then do nothing.
    val activity = context as? Activity
    val keyboardController = LocalSoftwareKeyboardController.current
    val shouldShow = remember { mutableStateOf(true) }
    // Intercepts system back so it takes the same dismissal path as the screen's own close
    // callback.
    BackHandler { handleBackPressed(keyboardController, activity, shouldShow) }
    val state = collectLifecycleFlowAsState(handler.stateFlow)
    val reviewActions = rememberReviewActions(coordinator = handler)
    ReviewScreen(readReviewState(state), reviewActions, { dismissReview(keyboardController, activity, shouldShow) })
    // The key never changes, so this runs once each time the route enters composition, not on
    // recomposition.
    LaunchedEffect(true) {
        // A locale list exists from API 24 (N) on; older versions expose one locale. Only its
        // language code is passed, e.g. "en" for en-US.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
        reviewActions.init(locale.language)
    }
    // This is called on every recomposition and returns early while the receipt is hidden.
    showReceiptPopup(
        state = readReviewState(state).receiptUiState,
        onCancellationFeeArrowClicked = reviewActions.onCancellationFeeArrowClicked,
        onFareDetailConsumed = { reviewActions.onFareDetailConsumed() }
    )
    // Keyed on the event itself, so a new event restarts the effect; null means nothing is
    // pending.
    LaunchedEffect(readReviewState(state).navigationEvent) {
        val navigationEvent = readReviewState(state).navigationEvent
        if (navigationEvent == null) {
            return@LaunchedEffect
        }
        when (navigationEvent) {
            NavigationEvent.NavigationNone -> {
                // Only this branch finishes the screen; the other two open a screen on top of it.
                activity?.setResult(Activity.RESULT_OK, Intent())
                dismissReview(keyboardController, activity, shouldShow)
            }
            is NavigationEvent.MainScreen -> {
                activity?.startActivity(mainNavigator.createFilteredIntent(
                    navigationEvent.showRateAppPopup,
                    navigationEvent.showReviewNotification
                ))
            }
            is NavigationEvent.TripDetailScreen -> {
                activity?.startActivity(TripDetailActivity.createIntent(context, navigationEvent.ride))
            }
        }
        // This runs after all three branches, including the one that has already asked the
        // activity to finish.
        reviewActions.onNavigationEventConsumed()
    }
}

private fun handleBackPressed(keyboardController: SoftwareKeyboardController?, activity: Activity?, shouldShow: MutableState<Boolean>) {
    dismissReview(keyboardController, activity, shouldShow)
}

@Composable
fun rememberReviewActions(coordinator: ReviewActionsHandler): ReviewActions {
    // Keyed on the coordinator, so the method references keep their identity across recompositions
    // unless a different handler is passed.
    return remember(coordinator) {
        ReviewActions(
            init = coordinator::init,
            onFareDetailClicked = coordinator::onFareDetailClicked,
            onFareDetailConsumed = coordinator::onFareDetailConsumed,
            onCancellationFeeArrowClicked = coordinator::onCancellationFeeArrowClicked,
            onRatingChanged = coordinator::onRatingChanged,
            onTagItemClicked = coordinator::onTagItemClicked,
            onCommentTextChanged = coordinator::onCommentTextChanged,
            onSkipClicked = coordinator::onSkipClicked,
            onReviewButtonClicked = coordinator::onReviewButtonClicked,
            onNavigationEventConsumed = coordinator::onNavigationEventConsumed
        )
    }
}

private fun readReviewState(state: State<ReviewUiState>): ReviewUiState {
    return state.value
}

private fun dismissReview(keyboardController: SoftwareKeyboardController?, activity: Activity?, shouldShow: MutableState<Boolean>) {
    shouldShow.value = false
    keyboardController?.hide()
    activity?.finish()
}

@Composable
fun showReceiptPopup(state: ReceiptUiState, onCancellationFeeArrowClicked: Function1<String, Unit>, onFareDetailConsumed: () -> Unit) {
    // When the receipt becomes hidden or its model null, the remembered popup and the
    // DisposableEffect leave composition, and PopupDisposable dismisses the window.
    if (!state.isVisible) {
        return
    }
    val receiptModel = state.receiptModel ?: return
    val context = LocalContext.current
    // The binding is remembered so one view tree is reused, while the receipt contents are set
    // again on each recomposition.
    val inflate = remember { ReceiptPopupBinding.inflate(LayoutInflater.from(context)) }
    val receiptViews = inflate.receipt.apply {
        // The two checks are independent; a model of neither type leaves the receipt views as they
        // were.
        if (receiptModel is DeliveryReceiptModel) {
            setDeliveryReceipt(receiptModel)
        }
        if (receiptModel is RideReceiptModel) {
            setRideReceipt(receiptModel)
        }
    }
    // -1 is MATCH_PARENT for both width and height, so the popup covers the anchor's window.
    val popupWindow = remember { PopupWindow(inflate.root, -1, -1) }
    val anchorView = LocalView.current
    // The Unit key means the popup is shown and its listeners installed once; the callbacks
    // captured are those from that first run.
    DisposableEffect(Unit) {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
        popupWindow.setTouchable(true)
        // Each arrow click closes the popup before forwarding the fee id to the handler.
        val subscribe = receiptViews.cancellationFeeArrowClicks().subscribe { feeId ->
            popupWindow.dismissPopup()
            onCancellationFeeArrowClicked(feeId)
        }
        // The dismiss listener is the single cleanup point: it ends the click subscription and
        // tells the handler the receipt was consumed.
        popupWindow.setOnDismissListener {
            subscribe.dispose()
            onFareDetailConsumed()
        }
        inflate.closeButton.setOnSafeClickListener { popupWindow.dismissPopup() }
        PopupDisposable(popupWindow)
    }
}
