/*
 * Builds the payment-method picker shown in a bottom sheet. paymentSelectionScreen holds a detail
 * sheet and paymentListSection in one box and cross-fades between them. The section in turn
 * cross-fades between a trip editor and the payment list, and each side has its own cancel and
 * confirm footer. paymentCard draws one method row whose look follows its status and selection.
 * User actions leave through callbacks passed down from the screen, while the screen itself keeps
 * the keyboard padding and a flag for whether its box animates size changes, and asks for a
 * payment refresh whenever the lifecycle reaches ON_RESUME.
 */
package app.payment.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.white as paymentHeaderColor
import extensions.dpToSp
import android.view.ViewTreeObserver
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.Surface
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntSize
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ui.delivery.compose.MoreButton
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientOutlinedButton
import app.ui2.SheetScaffold
import app.payment.detail.PaymentDetailSheet
import payment.selection.PaymentSelectOpenUiState
import payment.selection.isDirectPaymentMethod
import app.resources.R
import app.theme.BadgeBackground
import app.theme.CloudGrey
import app.theme.Gray100
import app.theme.Gray500
import app.theme.Gray600
import app.theme.Primary
import app.theme.RippleGrey
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.prirevel.TripEditor
import app.prirevel.BrariVelUiState
import app.uikit.shadow
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import app.payment.ui2.PaymentMethodUiModel

object PaymentComposables {

    /**
     * One-line bold header label in the theme's white colour, imported here under the name
     * paymentHeaderColor, with sizes given in dp and turned into sp by dpToSp.
     */
    val paymentHeaderLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.payment_header),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = paymentHeaderColor,
            fontSize = dpToSp(10.dp),
            fontWeight = FontWeight.Bold,
            lineHeight = dpToSp(16.dp),
            maxLines = 1
        )
    }

    /**
     * Add-payment row: a 28dp icon and a bold label, centred vertically and inset 16dp at each
     * side.
     */
    val addPaymentRowLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_add_payment),
                contentDescription = null,
                modifier = Modifier.width(28.dp).height(28.dp)
            )
            Text(
                text = stringResource(R.string.add_payment_method),
                modifier = Modifier.padding(start = 16.dp),
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(16.dp)
            )
        }
    }
}

/**
 * 300 ms FastOutSlowIn size animation shared by animateContentWhen and the box in
 * PaymentSelectionContent, so both resize at the same pace.
 */
private val animationSpec = tween<IntSize>(durationMillis = 300, easing = FastOutSlowInEasing)

/**
 * Adds content() plus a size animation only while visible is true. When it is false the receiver
 * comes back unchanged, so size changes jump at once. paymentSelectionScreen passes { this },
 * which makes the flag a switch for the size animation alone.
 */
fun Modifier.animateContentWhen(
    visible: Boolean,
    content: Modifier.() -> Modifier,
): Modifier {
    return if (visible) {
        this then Modifier.content().animateContentSize(animationSpec)
    } else {
        this
    }
}

/**
 * Turns the owner's lifecycle events into Compose state so effects can key on them. The value
 * starts as ON_ANY. Once added, the observer is brought up to the owner's current state, so a
 * resumed owner delivers ON_CREATE, ON_START and ON_RESUME in turn and the latest one wins.
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the owner: a new owner disposes the old observer and registers a new one, and
    // leaving composition removes it so it no longer writes to this state.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return state
}

/**
 * Shows either the trip editor or the payment list in a box that animates its size, with a
 * shadowed cancel and confirm footer below. showTripForm picks the side and the other side fades
 * out, so during the switch both can be drawn at once in the same box.
 */
@Composable
fun PaymentSelectionContent(
    paymentList: List<PaymentMethodUiModel>,
    model: PaymentMethodModel?,
    onPaymentSelected: (PaymentMethodType) -> Unit,
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
    isPaymentSelected: Boolean,
    showTripForm: Boolean,
    isPaymentSelectionChanged: Boolean,
    brariVelUiState: BrariVelUiState,
    onAddPaymentClicked: () -> Unit,
    onPaymentSelectConfirmed: () -> Unit,
    onDismissed: () -> Unit,
    onTripTagChanged: (String) -> Unit,
    onBrariVelChanged: (PurposeType) -> Unit,
    onTripReasonChanged: (String) -> Unit,
) {
    Column(modifier = Modifier) {
        // A weighted child is measured after the footer, and fill = false lets it shrink to its
        // content, so the box never takes more than the space the footer leaves.
        Box(modifier = Modifier.weight(1.0f, fill = false).animateContentSize(animationSpec)) {
            // The editor waits 300 ms before its 1000 ms fade-in, so the list's 200 ms fade-out
            // has finished first. Going back, the list fades in at once while the editor takes 300
            // ms to leave.
            androidx.compose.animation.AnimatedVisibility(
                visible = showTripForm,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000, delayMillis = 300)),
                exit = fadeOut(animationSpec = tween(durationMillis = 300)),
            ) {
                TripEditor(
                    uiState = (brariVelUiState),
                    onTripTagChanged = (onTripTagChanged),
                    onBrariVelChanged = (onBrariVelChanged),
                    onTripReasonChanged = (onTripReasonChanged),
                )
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = !showTripForm,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
                exit = fadeOut(animationSpec = tween(durationMillis = 200)),
            ) {
                PaymentList(
                    modifier = Modifier.fillMaxHeight(),
                    paymentList = (paymentList),
                    model = (model),
                    onAddPaymentClicked = (onAddPaymentClicked),
                    onPaymentDetailClicked = (onPaymentDetailClicked),
                    onPaymentSelected = (onPaymentSelected),
                )
            }
        }
        // Two stacked shadows, black at alpha 14 and 12 out of 255, set the footer apart from the
        // content above: one is 16dp wide and 4dp lower, the other is 4dp wide.
        Surface(
            modifier = Modifier.fillMaxWidth()
                .shadow(
                    color = Color(0, 0, 0, 14),
                    offsetY = (4.dp),
                    shadowRadius = (16.dp),
                )
                .shadow(
                    color = Color(0, 0, 0, 12),
                    shadowRadius = (4.dp),
                ),
            color = CloudGrey,
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = (16.dp),
                        end = (16.dp),
                        bottom = (16.dp),
                    ),
            ) {
                Spacer(modifier = (Modifier).height(16.dp))
                Row {
                    GradientOutlinedButton(
                        modifier = (Modifier).weight(1.0f),
                        text = stringResource(R.string.cancel),
                        size = ButtonSize.Large,
                        emphasis = ButtonEmphasis.Secondary,
                        onClick = { dismissAndInvoke(onDismissed) },
                    )
                    Spacer(modifier = (Modifier).width(12.dp))
                    // Confirm stays disabled until isPaymentSelectionChanged is true, so an
                    // unchanged choice can't be confirmed.
                    GradientOutlinedButton(
                        modifier = (Modifier).weight(1.0f),
                        text = stringResource(R.string.confirm),
                        size = ButtonSize.Large,
                        enabled = (isPaymentSelectionChanged),
                        onClick = { confirmPaymentSelect(onPaymentSelectConfirmed) },
                    )
                }
            }
        }
    }
}

/**
 * The cancel buttons in both footers call this, and it forwards to onDismissed with nothing else.
 */
private fun dismissAndInvoke(onDismissed: () -> Unit) {
    onDismissed.invoke()
}

/**
 * The confirm buttons in both footers call this, and it only forwards to the callback.
 */
private fun confirmPaymentSelect(onPaymentSelectConfirmed: () -> Unit) {
    onPaymentSelectConfirmed.invoke()
}

/**
 * Full-width 64dp outlined surface with 6dp corners. The whole surface takes the click, and
 * AddPaymentButtonLabel supplies its content.
 */
@Composable
fun addPaymentButton(onClicked: () -> Unit) {
    Surface(
        onClick = (onClicked),
        modifier = (Modifier).fillMaxWidth().height(64.dp),
        shape = RoundedCornerShape(CornerSize(6.dp)),
        color = CloudGrey,
        border = BorderStroke(1.dp, Gray500),
    ) {
        AddPaymentButtonLabel()
    }
}

/**
 * Bottom-sheet screen shown while uiState.isShown is true. Inside one box padded above the
 * navigation bar, the detail sheet shows when uiState.isPaymentDetailShown is true and the list
 * section fades in when it is false. The section's confirm becomes
 * onPaymentSelectConfirmed(uiState.selectedPayment), which may be null, and its purpose-type tap
 * becomes onBrariVelClicked().
 */
@Composable
fun paymentSelectionScreen(
    uiState: PaymentSelectOpenUiState,
    onAddPaymentClicked: () -> Unit,
    onPaymentSelectConfirmed: (PaymentMethodType?) -> Unit,
    onDismissed: () -> Unit,
    onBrariVelClicked: () -> Unit,
    onTripTagChanged: (String) -> Unit,
    onBrariVelChanged: (PurposeType) -> Unit,
    onTripReasonChanged: (String) -> Unit,
    onPaymentRefreshInvoked: () -> Unit,
    onDefaultPaymentChanged: (PaymentMethodType, Boolean) -> Unit,
    onUsePaymentClicked: (PaymentMethodType) -> Unit,
    onPaymentDetailDismissed: () -> Unit,
    onPaymentDeleteClicked: (PaymentMethodType) -> Unit,
    onPaymentSelected: (PaymentMethodType) -> Unit,
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
) {
    SheetScaffold(
        visible = (uiState.isShown),
        showBottomDivider = (true),
        cornerRadius = (12.dp),
        onClose = (onDismissed),
    ) {
        // The refresh effect below is keyed on this latest lifecycle event.
        val lifecycleEvent = rememberLifecycleEvent()
        val view = LocalView.current
        // Read once per composition. The effect below is keyed on it, so a new observer object
        // re-registers the listener.
        val viewTree = view.viewTreeObserver
        var keyboardBottomPadding by remember { mutableStateOf(0.dp) }

        // Recomputes keyboardBottomPadding from the root window insets on each global layout pass
        // of the view tree.
        DisposableEffect(viewTree) {
            // Keyboard height above the navigation bar, in dp
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val insets = ViewCompat.getRootWindowInsets(view)
                val imeBottom = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
                val navigationBarsInsets = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Keyboard height minus the navigation bar, converted from px to dp. Example: an
                // IME bottom of 900 px, a navigation bar of 126 px and density 3.0 give (900 −
                // 126) / 3 = 258 dp. With the keyboard hidden the IME bottom is 0, so the negative
                // result is clamped to 0 dp. Missing insets count as 0.
                keyboardBottomPadding =
                    ((imeBottom - (navigationBarsInsets?.bottom ?: 0)) / view.resources.displayMetrics.density)
                        .coerceAtLeast(0f).dp
            }

            viewTree.addOnGlobalLayoutListener(listener)

            // Removing the listener when the effect leaves stops it from writing to state of a
            // composition that has gone.
            onDispose {
                viewTree.removeOnGlobalLayoutListener(listener)
            }
        }

        // Reruns on each new event but refreshes only on ON_RESUME, so every return to the resumed
        // state, including the first one after the sheet appears, asks for fresh payments.
        LaunchedEffect(lifecycleEvent) {
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                onPaymentRefreshInvoked()
            }
        }

        // True lets the outer box animate size changes. Tapping a payment sets it false, so the
        // resize that follows a selection is immediate. Every detail-sheet action sets it back to
        // true before forwarding.
        var isBoxAnimatable by remember { mutableStateOf(true) }

        Column(modifier = Modifier) {
            // navigationBarsPadding keeps content above the system navigation bar. Weight with
            // fill = false lets the box shrink to its content and leaves room for the keyboard
            // spacer below.
            Box(
                modifier = Modifier.weight(1.0f, fill = false).navigationBarsPadding()
                    .animateContentWhen(isBoxAnimatable) { this },
            ) {
                PaymentDetailSheet(
                    isVisible = (uiState.isPaymentDetailShown),
                    payment = (uiState.detailPayment),
                    isDefault = (uiState.isDetailPaymentDefault),
                    onDefaultPaymentChanged = { payment, isDefault ->
                        isBoxAnimatable = true
                        onDefaultPaymentChanged(payment, isDefault)
                    },
                    onUsePaymentClicked = {
                        isBoxAnimatable = true
                        onUsePaymentClicked(it)
                    },
                    onDeleteClicked = {
                        isBoxAnimatable = true
                        onPaymentDeleteClicked(it)
                    },
                    onDismissed = {
                        isBoxAnimatable = true
                        onPaymentDetailDismissed()
                    },
                )
                // Fades out in 200 ms when the detail sheet opens and back in over 1000 ms when it
                // closes.
                androidx.compose.animation.AnimatedVisibility(
                    visible = !uiState.isPaymentDetailShown,
                    enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 200)),
                ) {
                    // isPaymentSelected here carries uiState.isBrariVelShown, so it decides
                    // whether the trip editor replaces the list. The purpose type the row reports
                    // is dropped, since onBrariVelClicked takes no argument.
                    paymentListSection(
                        paymentList = (uiState.paymentList),
                        model = (uiState.paymentMethodModel),
                        onPaymentSelected = {
                            isBoxAnimatable = false
                            onPaymentSelected(it)
                        },
                        onPaymentDetailClicked = (onPaymentDetailClicked),
                        isPaymentSelected = (uiState.isBrariVelShown),
                        brariVelUiState = (uiState.brariVelUiState),
                        isPaymentSelectionChanged = (uiState.isSelectionChanged),
                        onPurposeTypeClicked = { onBrariVelClicked() },
                        onAddPaymentClicked = (onAddPaymentClicked),
                        onPaymentSelectConfirmed = { onPaymentSelectConfirmed(uiState.selectedPayment) },
                        onDismissed = (onDismissed),
                        onTripTagChanged = (onTripTagChanged),
                        onBrariVelChanged = (onBrariVelChanged),
                        onTripReasonChanged = (onTripReasonChanged),
                    )
                }
            }
            // Sits outside the padded box, so the two add up to the keyboard height: nav + (ime −
            // nav) = ime. With the keyboard hidden the padding is 0 dp and the spacer takes no
            // space.
            if (uiState.isTripTagInputShown || uiState.isTripReasonInputShown) {
                Spacer(modifier = Modifier.height(keyboardBottomPadding))
            }
        }
    }
}

/**
 * Label on the left, current purpose type and an arrow on the right. Tapping the right part
 * reports the other purpose type, not the shown one. The row ends with 28dp of space.
 */
@Composable
private fun PurposeTypeRow(
    purposeType: PurposeType,
    purposeTypeClickListener: (PurposeType) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Column(modifier = Modifier) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = (stringResource(R.string.purpose_type)),
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.W500,
            )
            Spacer(modifier = Modifier.weight(1.0f))
            // With indication = null, taps here show no ripple. Only the value-and-arrow part is
            // clickable, not the label.
            Row(
                modifier = (Modifier).clickable(
                    interactionSource = (interactionSource),
                    indication = null,
                    onClick = { togglePurposeType(purposeTypeClickListener, purposeType) },
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = (
                        when (purposeType) {
                            PurposeType.Personal -> stringResource(R.string.personal)
                            PurposeType.Business -> stringResource(R.string.business)
                        }
                        ),
                    color = TextSecondary,
                    fontSize = dpToSp(12.dp),
                    fontWeight = FontWeight.W400,
                )
                Spacer(modifier = (Modifier).width(8.dp))
                Image(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = (Modifier).height(28.dp))
    }
}

private fun togglePurposeType(
    purposeTypeClickListener: (PurposeType) -> Unit,
    purposeType: PurposeType,
) {
    // Reports the opposite of the shown type: Personal gives Business, and anything else gives
    // Personal.
    purposeTypeClickListener.invoke(if (purposeType == PurposeType.Personal) PurposeType.Business else PurposeType.Personal)
}

/**
 * One payment row, 64dp tall with 6dp corners: an icon, a title with an optional default badge, an
 * optional description, and a more button for direct payment methods. The row click and the more
 * button report the same payment to different callbacks.
 */
@Composable
fun paymentCard(
    title: String,
    payment: PaymentMethodType,
    isPaymentSelected: Boolean,
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
    onPaymentClicked: (PaymentMethodType) -> Unit,
) {
    // Disabled and GatewayUnavailable count as unavailable. With no else, a new PaymentStatus must
    // be sorted into a branch before this compiles.
    val isUnavailablePayment = when (payment.status) {
        PaymentStatus.Selected, PaymentStatus.Normal -> false
        PaymentStatus.Disabled, PaymentStatus.GatewayUnavailable -> true
    }
    // Unavailability wins over selection. Unavailable gives a Gray500 fill and border, selected
    // gives a Gray100 fill with a Primary border, and otherwise the card has a CloudGrey fill with
    // a Gray500 border.
    val backgroundColor = if (isUnavailablePayment) {
        Gray500
    } else {
        if (isPaymentSelected) {
            Gray100
        } else {
            CloudGrey
        }
    }
    val borderColor = if (isUnavailablePayment) {
        Gray500
    } else {
        if (isPaymentSelected) {
            Primary
        } else {
            Gray500
        }
    }
    // Alpha 0.4 dims the icon, the title row and the description of unavailable methods. Expired
    // descriptions are the exception.
    val textOpacity = if (isUnavailablePayment) {
        0.4f
    } else {
        1.0f
    }
    val description = payment.subText
    // Only methods passing isDirectPaymentMethod get the more button at the end of the row.
    val hasDetails = payment.paymentMethod.isDirectPaymentMethod()
    val interactionSource = remember { MutableInteractionSource() }
    // Unavailable cards get no ripple, but the clickable below stays enabled, so their taps still
    // reach onPaymentClicked.
    val rippleIndication = if (isUnavailablePayment) {
        null
    } else {
        ripple(
            bounded = true,
            color = RippleGrey,
        )
    }
    // clip comes before clickable so the ripple stays inside the 6dp corners. padding comes last
    // so the whole 64dp row, padding included, takes the tap.
    Row(
        modifier = (Modifier).height(64.dp)
            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(6.dp))
            .background(backgroundColor, RoundedCornerShape(6.dp))
            .clip(RoundedCornerShape(6.dp))
            .clickable(
                interactionSource = (interactionSource),
                indication = rippleIndication,
                onClick = { invokePaymentClick(onPaymentClicked, payment) },
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(payment.iconRes),
            contentDescription = null,
            modifier = Modifier.width(28.dp).height(28.dp).alpha(textOpacity),
        )
        Column(
            modifier = (Modifier).weight(1.0f).padding(horizontal = 16.dp),
        ) {
            Row(
                modifier = Modifier.alpha(textOpacity),
            ) {
                Text(
                    text = (title),
                    color = TextPrimary,
                    fontSize = dpToSp(14.dp),
                    fontWeight = FontWeight.W500,
                    maxLines = (1),
                )
                // The default badge sits to the right of the title and shares its row's alpha.
                if (payment.isDefault) {
                    Surface(
                        modifier = (Modifier).padding(horizontal = 8.dp),
                        shape = RoundedCornerShape(CornerSize(2.dp)),
                        color = BadgeBackground,
                    ) {
                        DefaultPaymentBadgeLabel()
                    }
                }
            }
            // Null, empty or blank descriptions add no second line, so the title alone is centred
            // in the row.
            if (!description.isNullOrBlank()) {
                // An expired method's description keeps full opacity, even on an unavailable card,
                // and turns Gray600 instead of TextPrimary.
                Text(
                    modifier = (Modifier).padding(top = 4.dp)
                        .then(
                            if (payment.isExpired) {
                                Modifier
                            } else {
                                Modifier.alpha(textOpacity)
                            },
                        ),
                    text = (description),
                    color = (
                        if (payment.isExpired) {
                            Gray600
                        } else {
                            TextPrimary
                        }
                        ),
                    fontSize = dpToSp(10.dp),
                    fontWeight = FontWeight.W400,
                    lineHeight = dpToSp(12.dp),
                )
            }
        }
        // The more button has its own click, which reports the payment to onPaymentDetailClicked.
        if (hasDetails) {
            MoreButton(
                size = (20.dp),
                padding = (2.5.dp),
                onClick = {
                    invokePaymentDetailClick(
                        onPaymentDetailClicked = (onPaymentDetailClicked),
                        payment = (payment),
                    )
                },
            )
        }
    }
}

/**
 * Forwards a more-button tap with the card's payment.
 */
private fun invokePaymentDetailClick(
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
    payment: PaymentMethodType,
) {
    onPaymentDetailClicked.invoke(payment)
}

/**
 * Forwards a row tap with the card's payment.
 */
private fun invokePaymentClick(
    onPaymentClicked: (PaymentMethodType) -> Unit,
    payment: PaymentMethodType,
) {
    onPaymentClicked.invoke(payment)
}

/**
 * Same two-sided cross-fade as PaymentSelectionContent, but each side carries its own footer. The
 * trip editor gets plain cancel and confirm buttons, and the list gets a shadowed footer with
 * PurposeTypeRow above them. isPaymentSelected picks the side. This box has no size animation of
 * its own, so resizing is left to the caller's modifiers.
 */
@Composable
fun paymentListSection(
    modifier: Modifier = Modifier,
    paymentList: List<PaymentMethodUiModel>,
    model: PaymentMethodModel?,
    onPaymentSelected: (PaymentMethodType) -> Unit,
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
    isPaymentSelected: Boolean,
    brariVelUiState: BrariVelUiState,
    isPaymentSelectionChanged: Boolean,
    onPurposeTypeClicked: (PurposeType) -> Unit,
    onAddPaymentClicked: () -> Unit,
    onPaymentSelectConfirmed: () -> Unit,
    onDismissed: () -> Unit,
    onTripTagChanged: (String) -> Unit,
    onBrariVelChanged: (PurposeType) -> Unit,
    onTripReasonChanged: (String) -> Unit,
) {
    Column(modifier = modifier) {
        // fill = false lets the box shrink to whichever side is showing instead of taking all the
        // height it is offered.
        Box(modifier = Modifier.weight(1.0f, fill = false)) {
            // The editor waits 300 ms before fading in, after the list's 200 ms fade-out.
            androidx.compose.animation.AnimatedVisibility(
                visible = isPaymentSelected,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000, delayMillis = 300)),
                exit = fadeOut(animationSpec = tween(durationMillis = 300)),
            ) {
                Column(modifier = Modifier) {
                    TripEditor(
                        uiState = (brariVelUiState),
                        onTripTagChanged = (onTripTagChanged),
                        onBrariVelChanged = (onBrariVelChanged),
                        onTripReasonChanged = (onTripReasonChanged),
                    )
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = CloudGrey,
                    ) {
                        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
                            Spacer(modifier = Modifier.height(16.dp))
                            Row {
                                GradientOutlinedButton(
                                    modifier = Modifier.weight(1.0f),
                                    text = stringResource(R.string.cancel),
                                    size = ButtonSize.Large,
                                    emphasis = ButtonEmphasis.Secondary,
                                    onClick = { dismissAndInvoke(onDismissed) },
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                GradientOutlinedButton(
                                    modifier = Modifier.weight(1.0f),
                                    text = stringResource(R.string.confirm),
                                    size = ButtonSize.Large,
                                    enabled = isPaymentSelectionChanged,
                                    onClick = { confirmPaymentSelect(onPaymentSelectConfirmed) },
                                )
                            }
                        }
                    }
                }
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = !isPaymentSelected,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
                exit = fadeOut(animationSpec = tween(durationMillis = 200)),
            ) {
                Column(modifier = Modifier) {
                    PaymentList(
                        modifier = Modifier.fillMaxHeight().weight(1.0f, fill = false),
                        paymentList = (paymentList),
                        model = (model),
                        onAddPaymentClicked = (onAddPaymentClicked),
                        onPaymentDetailClicked = (onPaymentDetailClicked),
                        onPaymentSelected = (onPaymentSelected),
                    )
                    Surface(
                        modifier = Modifier.fillMaxWidth()
                            .shadow(
                                color = Color(0, 0, 0, 14),
                                offsetY = (4.dp),
                                shadowRadius = (16.dp),
                            )
                            .shadow(
                                color = Color(0, 0, 0, 12),
                                shadowRadius = (4.dp),
                            ),
                        color = CloudGrey,
                    ) {
                        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
                            Spacer(modifier = Modifier.height(16.dp))
                            // Shows the purpose type held in brariVelUiState and sends the
                            // opposite one to onPurposeTypeClicked on tap.
                            PurposeTypeRow(
                                purposeType = brariVelUiState.purposeType,
                                purposeTypeClickListener = onPurposeTypeClicked,
                            )
                            Row {
                                GradientOutlinedButton(
                                    modifier = Modifier.weight(1.0f),
                                    text = stringResource(R.string.cancel),
                                    size = ButtonSize.Large,
                                    emphasis = ButtonEmphasis.Secondary,
                                    onClick = { dismissAndInvoke(onDismissed) },
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                GradientOutlinedButton(
                                    modifier = Modifier.weight(1.0f),
                                    text = stringResource(R.string.confirm),
                                    size = ButtonSize.Large,
                                    enabled = isPaymentSelectionChanged,
                                    onClick = { confirmPaymentSelect(onPaymentSelectConfirmed) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The purpose-type row under the name and argument names the purpose dialog calls it by. */
@Composable
internal fun purposeTypeSection(
    selected: PurposeType,
    onSelectedChanged: (PurposeType) -> Unit,
) {
    // Maps selected and onSelectedChanged one to one, so a tap reports the type opposite to
    // selected.
    PurposeTypeRow(purposeType = selected, purposeTypeClickListener = onSelectedChanged)
}
