/*
 * Turns PaymentOrderViewModel's screen state, event LiveData and signal flows into the values
 * PaymentMethodActivity observes. It also adapts calls to the dialogs, payment rows and intent
 * factory to the argument lists their constructors take. Each property getter builds a new stream
 * when it is read, so an observer should read a property once and keep the result. Flows taken
 * from `viewModel.state` either drop repeated values with distinctUntilChanged or filter for one
 * state type, so collectors only see changes they act on.
 */
package io.cyvenor.tada.rider.view.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import app.dialog2.ConfirmationDialog2
import app.dialog2.MessageDialog
import app.inject.PaymentMethodUiModel
import app.navigation.RideOptionsIntentProvider
import app.pricing.FailedMessage2
import io.cyvenor.tada.rider.data.legacy.app.IconType
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel.PaymentItem
import io.cyvenor.tada.rider.data.legacy.app.PaymentMethodListItem
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import payment3.PaymentMethod2
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.view.wallet.WalletActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import resource.Resource
import tooltip.Tooltip

/*
 * The streams and helpers PaymentMethodActivity.observeViewModel reads, under the names it reads
 * them, each taken from PaymentOrderViewModel's screen state and signals.
 */

/** The message of each payment that failed. */
internal val PaymentMethodActivity.errorCode: LiveData<String>
    get() = MediatorLiveData<String>().apply {
        // LiveData runs this source callback on the main thread, and only while the mediator has
        // an active observer; results that are not DataResultError are ignored.
        addSource(viewModel.events) { result ->
            val message = (result as? Resource.DataResultError<*>)?.error?.message
            // An error without a message leaves the last value in place. The same message arriving
            // twice is set again, and LiveData notifies observers both times.
            if (message != null) value = message
        }
    }

/**
 * The three-argument call matches the dialog class's own constructor, not the six-parameter
 * ConfirmationDialog2 function below, which has no defaults; the title is the string-resource
 * warning text.
 */
internal fun PaymentMethodActivity.showError(message: String) {
    ConfirmationDialog2(this, getString(io.cyvenor.tada.rider.R.string.warning), message).show()
}

/**
 * States still in Default are skipped, so nothing is emitted until the first load. There is no
 * deduplication here, so every state emission while Loaded sends the list again, even when only
 * other fields changed.
 */
internal val PaymentMethodActivity.paymentOptions: Flow<List<PaymentMethodUiModel>>
    get() = viewModel.state.mapNotNull { (it.paymentUiState as? PaymentUiState.Loaded)?.paymentMethodList }

/** The add-card button shows whenever the screen does. */
internal val PaymentMethodActivity.addCardIconVisible: Flow<Boolean>
    get() = flowOf(true)

/**
 * Only changes are passed on: states with isPayVisible true, true, false emit true, then false.
 */
internal val PaymentMethodActivity.payButtonVisible: Flow<Boolean>
    get() = viewModel.state.map { it.isPayVisible }.distinctUntilChanged()

/** Paying needs a selected method. */
internal val PaymentMethodActivity.payButtonEnabled: Flow<Boolean>
    get() = viewModel.state.map { it.selectedPaymentMethod != null }.distinctUntilChanged()

/** A shown tooltip goes away when a refresh is requested (the detail dialog opened). */
internal val PaymentMethodActivity.dismissTooltip: Flow<Unit>
    get() = viewModel.refreshFlow

/** The wallet is topped up when a ride is paid with it. */
internal val PaymentMethodActivity.walletTopUp: Flow<Double?>
    get() = viewModel.priceFlow

/** The text of the maintenance notice while it is shown. */
internal val PaymentMethodActivity.fareInfo: Flow<String>
    get() = viewModel.state.map { it.paymentMaintenanceUiState }.distinctUntilChanged()
        .filterIsInstance<DialogContent.Visible>().map { getString(it.descRes) }

/**
 * This reads the same refreshFlow as dismissTooltip, so one refresh signal both reloads the screen
 * and hides a shown tooltip.
 */
internal val PaymentMethodActivity.refreshEvent: Flow<Unit>
    get() = viewModel.refreshFlow

/**
 * Passes the view model's payment-selected signal through as the completion event.
 */
internal val PaymentMethodActivity.paymentCompleted: Flow<Unit>
    get() = viewModel.paymentSelectedFlowView

/** The view model's error messages as their texts. */
internal fun LiveData<FailedMessage2>.flowWithLifecycle(lifecycle: Lifecycle): Flow<String> =
    asFlow().map { it.content }.flowWithLifecycle(lifecycle)

/** The method picked on a failed ride's screen becomes the one to pay with. */
internal fun PaymentOrderViewModel.confirmSelectedPayment(paymentMethod: PaymentMethodType) =
    selectPaymentMethod(paymentMethod)

/**
 * The receiver provider is not consulted; the remaining fare goes to WalletActivity as given, null
 * included.
 */
internal fun RideOptionsIntentProvider.walletTopUpIntent(context: Context, remainingFare: Double?): Intent =
    WalletActivity.createIntentWithRemainingFare(context, remainingFare)

/**
 * Matches the six-argument call form the screen uses and hands the context, texts and both
 * callbacks, in order, to the dialog's constructor.
 */
internal fun ConfirmationDialog2(
    context: Context,
    title: String?,
    message: String?,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    shouldAutoDismiss: Boolean
): ConfirmationDialog2 = ConfirmationDialog2(context, title, message, onCancel, onConfirm)

/**
 * The dialog gets a single button labelled buttonText, and the message is shown as its body text.
 */
internal fun MessageDialog(
    activity: Activity,
    title: String?,
    message: String?,
    buttonText: String?,
    shouldAutoDismiss: Boolean
): MessageDialog = MessageDialog(activity, title, bodyText = message, okText = buttonText, singleButton = true)

/** A payment row under the names the screen gives its parts. */
internal fun PaymentItem(
    id: String?,
    iconRes: Drawable?,
    paymentLabel: String,
    details: String?,
    subText: String?,
    overlayDrawable: Drawable?,
    status: PaymentStatus,
    isExpired: Boolean,
    isDefault: Boolean,
    iconType: IconType,
    onClick: () -> Unit,
    onIconClick: () -> Unit,
    tooltipText: String?,
    onTooltipStateChange: ((Tooltip) -> Unit)?
): PaymentItem = PaymentItem(
    id = id,
    icon = iconRes,
    mainText = paymentLabel,
    detailText = details,
    subText = subText,
    tag = overlayDrawable,
    status = status,
    isExpired = isExpired,
    isDefault = isDefault,
    iconType = iconType,
    onPaymentMethodClicked = onClick,
    onTrailingIconClicked = onIconClick,
    defaultTooltipText = tooltipText,
)

/**
 * Returns the activity itself, so extension code on the activity can pass it wherever a Context is
 * needed.
 */
internal val PaymentMethodActivity.context: Context
    get() = this

/** The screen's intent built from a PaymentMethodContract request. */
internal object PaymentMethodIntentFactory {
    /**
     * A null paymentMethods list stays null because of the safe call. Otherwise each
     * PaymentMethod2 is wrapped in a PaymentMethodListItem. Coupon methods are reduced to their
     * codes, so two coupon methods become a list of two code strings.
     */
    fun createIntent(
        context: Context,
        paymentMethods: ArrayList<PaymentMethod2>?,
        selectedPaymentMethod: PaymentMethodModel,
        isStudentFleet: Boolean,
        productModel: ProductModel?,
        couponAvailablePaymentMethods: List<PaymentMethod2>
    ): Intent = PaymentMethodActivity.createIntent(
        context,
        paymentMethods?.mapTo(ArrayList()) { PaymentMethodListItem(it) },
        selectedPaymentMethod,
        isStudentFleet,
        productModel,
        couponAvailablePaymentMethods.map { it.code }
    )
}

/**
 * Every read returns the same singleton factory object.
 */
internal val PaymentMethodActivity.Companion.FACTORY: PaymentMethodIntentFactory
    get() = PaymentMethodIntentFactory

/**
 * Passes all five arguments on unchanged and in the same order.
 */
internal fun PaymentOrderViewModel.loadPaymentMethods(
    paymentMethods: List<PaymentMethodListItem>,
    productModel: ProductModel?,
    isStudentFleet: Boolean,
    selectedPaymentMethod: PaymentMethodModel,
    availablePaymentMethodIds: List<PaymentMethod2>
) = loadPaymentMethods(paymentMethods, productModel, isStudentFleet, selectedPaymentMethod, availablePaymentMethodIds)
