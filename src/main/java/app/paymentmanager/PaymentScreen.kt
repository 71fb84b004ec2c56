/*
 * Shows a list of the rider's payment methods, each row with an icon, a label, a default tag,
 * optional subtext and an optional detail button, with an add-payment button below the list.
 * PaymentManagerScreen links the view model to the UI: it renders the collected uiState, sends
 * user input through uiAction, and turns one-shot effects into an add-card choice dialog, an
 * add-card activity, a detail sheet or finishing the activity. A refresh event is sent each time
 * the lifecycle event becomes ON_RESUME, when an add-card activity returns, and from dialog
 * callbacks, while OnInit is sent once per destination parameter. The extension members at the end
 * turn a PaymentMethodType into an icon resource, a label and the disabled and unavailable flags
 * that dim a row.
 */
package app.paymentmanager

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dialog2.AddCardDialogFragment
import payment3.PaymentMethod2 as PaymentMethod
import payment.ui.PaymentMethodDialog as PaymentDetailBottomSheet
import app.inject.ViewState as PaymentDetailEntry
import app.ui.component.ButtonIcon
import app.ui.component.ButtonType
import app.ui.component.TadaButton
import app.ui.component.TadaIconButton
import app.ui.component.TadaListItem
import app.ui.component.TadaTag
import app.mvi.CollectEffect
import app.lifecycle.rememberLifecycleEvent
import app.ui.theme.TadaAlpha
import app.ui.theme.TadaTheme
import app.theme.bold
import app.theme.medium
import app.theme.regular
import app.fare.display.findActivity
import loading.LoadingContainer
import app.ui.widget.TadaAlertDialog
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import io.cyvenor.tada.rider.data.legacy.easiway.Issuer
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.navigator.api.core.PaymentManagerDestination
import io.cyvenor.tada.rider.view.card.CardAddActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity

private val defaultUiState =
    PaymentManagerState(
        false,
        PaymentManagerDestination.Param.FromSetting,
        emptyList(),
        emptyList(),
    )

/**
 * The fragmentManager passed in is used to show both the add-card choice dialog and the payment
 * detail sheet, each with a null tag.
 */
@Composable
fun PaymentManagerScreen(
    viewModel: PaymentManagerViewModel = hiltViewModel(),
    fragmentManager: FragmentManager,
    destinationParam: PaymentManagerDestination.Param,
) {
    val context = LocalContext.current
    // The activity is nullable here, so a Finish effect does nothing when no activity is found
    // from the context.
    val activity = context.findActivity()
    // The lifecycle event keys the LaunchedEffect below, so that effect runs again each time the
    // event value changes.
    val lifecycleEvent = rememberLifecycleEvent()
    // The state is collected only while the lifecycle is at least STARTED, so updates sent in the
    // background show up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiAction = viewModel.uiAction
    val effectFlow = viewModel.effect
    // The result code and data are ignored: any return from an add-card activity, including a
    // cancel, triggers a refresh.
    val cardAddActivityLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            uiAction(PaymentManagerEvent.OnRefresh)
        }
    var maintenanceDialogState by remember { mutableStateOf(false) }

    CollectEffect(effectFlow) { effect ->
        when (effect) {
            is PaymentManagerEffect.ShowAddCardOptions -> {
                // The option count picks the flow. With 2 or more options the user chooses in a
                // dialog and a refresh follows when it completes. With exactly 1 option the
                // add-card activity opens directly. With 0 options nothing happens.
                if (effect.options.size > 1) {
                    val dialog = AddCardDialogFragment(effect.options)
                    dialog.setOnCompleteListener { uiAction(PaymentManagerEvent.OnRefresh) }
                    dialog.show(fragmentManager, null)
                } else if (effect.options.isNotEmpty()) {
                    // This branch only runs when there is exactly one option, so this is that
                    // option.
                    val dto = effect.options.firstOrNull() ?: return@CollectEffect
                    val gateway = dto.gateway
                    // Adyen has its own add-card flow; every other gateway uses the generic one
                    val intent =
                        when (gateway) {
                            // This gateway gets the pre-auth flag from the option, while the
                            // generic activity is given the gateway itself.
                            CardGateway.ADYEN -> AddCardActivity.newIntent(context, dto.usePreAuthFlow)
                            else -> CardAddActivity.newIntent(context, gateway)
                        }
                    cardAddActivityLauncher.launch(intent)
                }
            }

            is ToPaymentMethodDetailDialog -> {
                // pm is the PaymentMethodType of the row whose detail was requested.
                val paymentMethodType = effect.paymentItemUiModel.pm
                val param = effect.destinationParam
                // The entry point comes from the destination: FromMap gives MAP, FromPaymentError
                // gives ERROR, and any other param, including FromSetting, gives SETTINGS. Its
                // callbacks send a refresh, a PaymentMethodUpdated event with the method and flag
                // the sheet reports, and a Detail event for the same row.
                PaymentDetailBottomSheet.newInstance(
                    when (param) {
                        is PaymentManagerDestination.Param.FromMap -> PaymentDetailEntry.MAP
                        is PaymentManagerDestination.Param.FromPaymentError -> PaymentDetailEntry.ERROR
                        else -> PaymentDetailEntry.SETTINGS
                    },
                    paymentMethodType,
                    { uiAction(PaymentManagerEvent.OnRefresh) },
                    { pm, flag -> uiAction(PaymentManagerEvent.Click.PaymentMethodUpdated(pm, flag)) },
                    { uiAction(PaymentManagerEvent.Click.Detail(effect.paymentItemUiModel)) },
                ).show(fragmentManager, null)
            }

            PaymentManagerEffect.Finish -> activity?.finish()
        }
    }

    LaunchedEffect(lifecycleEvent) {
        // Only ON_RESUME sends a refresh; the other lifecycle events also restart this effect but
        // send nothing.
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            uiAction(PaymentManagerEvent.OnRefresh)
        }
    }

    // Keyed on the parameter, so OnInit is sent once per destination and not on every recomposition.
    LaunchedEffect(destinationParam) {
        uiAction(PaymentManagerEvent.OnInit(destinationParam))
    }

    // Only values from the view model's state are passed on, so the destination shown is the one
    // the view model holds.
    PaymentManagerContent(
        uiAction,
        uiState.isLoading,
        uiState.destinationParam,
        uiState.paymentItemUiModels,
    )

    if (maintenanceDialogState) {
        // Confirming clears the flag, which removes the dialog on the next composition.
        TadaAlertDialog(
            title = stringResource(2131822776),
            message = stringResource(2131821234),
            confirmText = stringResource(2131820784),
            onConfirm = { maintenanceDialogState = false },
        )
    }
}

/**
 * Stateless layout: everything shown comes from the parameters, and every click is reported
 * through uiAction rather than handled here.
 */
@Composable
private fun PaymentManagerContent(
    uiAction: Actions = Actions.Companion,
    isLoading: Boolean,
    destinationParam: PaymentManagerDestination.Param,
    paymentItemUiModels: List<PaymentManagerState.PaymentItemUiModel>,
) {
    // The context is handed to each row so it can build the payment label.
    val context = LocalContext.current
    val title = stringResource(2131822600)
    val infoText = stringResource(2131821173)
    // The loading container wraps the whole scaffold, so the top bar and the list share one
    // loading state.
    LoadingContainer(isLoading = isLoading) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(modifier = Modifier.width(16.dp))
                    // The back button only sends Click.Back; leaving the screen is up to the view
                    // model, for example through a Finish effect.
                    TadaIconButton.Default(
                        painter = painterResource(2131231667),
                        tint = TadaTheme.colors.StyleGuideMediumContrastText,
                        onClick = { uiAction(PaymentManagerEvent.Click.Back) },
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = title,
                        color = TadaTheme.colors.StyleGuideMediumContrastText,
                        style = TadaTheme.typography.title.bold(),
                    )
                }
            },
            containerColor = TadaTheme.colors.StyleGuideBackground,
            contentColor = TadaTheme.colors.StyleGuideBackground,
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
            ) {
                ConstraintLayout(
                    modifier =
                        Modifier
                            .padding(start = 16.dp, end = 16.dp)
                            .background(TadaTheme.colors.StyleGuideGrayShade1, RoundedCornerShape(6.dp))
                            .fillMaxWidth(),
                ) {
                    // The icon and the text are placed against each other inside the grey info
                    // box.
                    val (icon, text) = createRefs()
                    Image(
                        painter = painterResource(2131231675),
                        contentDescription = "circleinfo",
                        modifier =
                            Modifier
                                .padding(top = 2.dp)
                                .width(16.dp)
                                .height(16.dp)
                                .constrainAs(icon) {
                                    // The icon is pinned to the top start of the box, 12dp down
                                    // and 16dp in, plus its own 2dp top padding.
                                    top.linkTo(parent.top, margin = 12.dp)
                                    start.linkTo(parent.start, margin = 16.dp)
                                },
                    )
                    Text(
                        text = infoText,
                        modifier =
                            Modifier.constrainAs(text) {
                                // The width spans from 8dp after the icon to 16dp before the box
                                // end, so long text wraps. The icon ends at 32dp, so the text
                                // starts at 40dp. Linking the bottom to the parent makes the box
                                // grow with the number of text lines.
                                width = Dimension.fillToConstraints
                                top.linkTo(icon.top)
                                start.linkTo(icon.end, margin = 8.dp)
                                end.linkTo(parent.end, margin = 16.dp)
                                bottom.linkTo(parent.bottom, margin = 12.dp)
                            },
                        color = TadaTheme.colors.StyleGuideMediumContrastText,
                        style = TadaTheme.typography.caption.medium(),
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // weight(1f) gives the list all the height left in the column, so the add button
                // below stays at the bottom however many items there are.
                LazyColumn(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .weight(1f),
                ) {
                    // With 3 items, indexes 0 and 1 show a divider and index 2, the last, does
                    // not.
                    itemsIndexed(paymentItemUiModels) { index, paymentItemUiModel ->
                        PaymentItem(
                            uiAction,
                            context,
                            paymentItemUiModel,
                            index == paymentItemUiModels.lastIndex,
                        )
                    }
                }
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Adding a payment only sends Click.AddPayment; the view model answers with a
                    // ShowAddCardOptions effect, handled in PaymentManagerScreen.
                    TadaButton.Large(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(2131822664),
                        type = ButtonType.Primary,
                        leadingIcon = ButtonIcon(painterResource(2131231772)),
                        onClick = { uiAction(PaymentManagerEvent.Click.AddPayment) },
                    )
                }
            }
        }
    }
}

@Composable
private fun PaymentItem(
    uiAction: Actions = Actions.Companion,
    context: Context,
    paymentItemUiModel: PaymentManagerState.PaymentItemUiModel,
    isLastItem: Boolean,
) {
    // Both flags are read from the current model on every composition, so they follow the method
    // shown in this row. An item counts as enabled only if
    // it is neither disabled by status nor unavailable.
    val unavailable = paymentItemUiModel.pm.isUnavailable
    val enabled = !paymentItemUiModel.pm.isDisabled && !unavailable

    // The subtext colour depends only on expiry. A method with Disabled status that is not expired
    // keeps the normal colour, while its icon and default tag are dimmed because enabled is false.
    val textColor =
        if (unavailable) {
            TadaTheme.colors.StyleGuideDisabledTextColor
        } else {
            TadaTheme.colors.StyleGuideDeepSeaBlue
        }

    // The box is the anchor for the tooltip popup.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .clipToBounds(),
    ) {
        // The title is rebuilt on each composition from the current method and context.
        val title = paymentItemUiModel.pm.getPaymentLabel(context)
        TadaListItem.Item(
            leadingContent = {
                Image(
                    painter = painterResource(paymentItemUiModel.pm.getPaymentIconRes()),
                    contentDescription = null,
                    alpha = if (enabled) 1f else TadaAlpha.disabled,
                )
            },
            trailingContent = {
                if (paymentItemUiModel.isDetailAvailable) {
                    // This sends the same Detail event that the detail sheet's callback sends, so
                    // both paths reach the view model the same way.
                    TadaIconButton.Default(
                        painter = painterResource(2131231769),
                        tint = TadaTheme.colors.StyleGuideMediumContrastText,
                        onClick = { uiAction(PaymentManagerEvent.Click.Detail(paymentItemUiModel)) },
                    )
                }
            },
            tagContent = {
                if (paymentItemUiModel.pm.isDefault) {
                    // The default tag fades with TadaAlpha.disabled when the row is disabled or
                    // unavailable, in the same way as the icon.
                    val tagColor =
                        if (enabled) {
                            TadaTheme.colors.StyleGuideBGPrimaryBrand
                        } else {
                            TadaTheme.colors.StyleGuideBGPrimaryBrand.copy(alpha = TadaAlpha.disabled)
                        }
                    TadaTag.Label(
                        text = stringResource(2131821702),
                        color = tagColor,
                    )
                }
            },
            enabled = enabled,
            loading = false,
            supportingContent = {
                val subText = paymentItemUiModel.pm.subText
                if (subText != null) {
                    // When subText is null no supporting line is drawn. Otherwise the text is
                    // limited to 2 lines and cut off without an ellipsis.
                    Text(
                        text = subText,
                        color = textColor,
                        overflow = TextOverflow.Clip,
                        maxLines = 2,
                        style = TadaTheme.typography.body.regular(),
                    )
                }
            },
            title = title,
            showDivider = !isLastItem,
            onClick = { uiAction(PaymentManagerEvent.Click.Item(paymentItemUiModel)) },
        )
        // Each row whose model has the flag set opens its own tooltip popup.
        if (paymentItemUiModel.isTooltipVisible) {
            PaymentTooltip()
        }
    }
}

/**
 * The tooltip cannot be closed with back or an outside tap; it goes away only when its caller
 * stops composing it.
 */
@Composable
fun PaymentTooltip(modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val backgroundColor = TadaTheme.colors.StyleGuideTooltipBackground
    // The position provider is remembered, so it is built once with the density of the first
    // composition.
    val positionProvider = remember { TooltipPositionProvider(density) }
    Popup(
        popupPositionProvider = positionProvider,
        properties =
            PopupProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
    ) {
        // End alignment puts the arrow at the right edge of the 218dp bubble, 6dp in from the
        // edge.
        Column(
            modifier = modifier.width(218.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Upward-pointing arrow above the bubble
            Canvas(
                modifier =
                    Modifier
                        .padding(end = 6.dp)
                        .width(12.dp)
                        .height(6.dp),
            ) {
                val path = Path()
                // The triangle runs from the bottom left, up to the top middle, then to the bottom
                // right. At 12dp by 6dp the tip is 6dp from the left, so the arrow points up at
                // the anchor.
                path.moveTo(0f, size.height)
                path.lineTo(size.width / 2, 0f)
                path.lineTo(size.width, size.height)
                // The arrow is filled with the bubble's own background colour, so the two look
                // joined.
                drawPath(path = path, color = backgroundColor)
            }
            Column(
                modifier =
                    Modifier
                        .background(TadaTheme.colors.StyleGuideTooltipBackground, RoundedCornerShape(2.dp))
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Text(
                    text = stringResource(2131822033),
                    style =
                        TadaTheme.typography.body
                            .bold()
                            .copy(color = TadaTheme.colors.StyleGuideTooltipText),
                )
            }
        }
    }
}

/**
 * Cards are matched by brand. An unknown brand falls back to the issuer, with one resource for SHB
 * and otherwise the same resource as DinersClub. Other types are matched by payment method, and
 * unlisted methods get a shared fallback icon.
 */
fun PaymentMethodType.getPaymentIconRes(): Int =
    if (this is PaymentMethodType.Card) {
        when (card.cardBrand) {
            CardBrand.Visa -> 2131231833
            CardBrand.Mastercard -> 2131231814
            CardBrand.Amex -> 2131231808
            CardBrand.DinersClub -> 2131231831
            CardBrand.UnionPay -> 2131231832
            CardBrand.JCB -> 2131231813
            else -> {
                // The issuer value is parsed only here, when the brand gave no match.
                val issuer = Issuer.fromValue(card.issuer)
                if (issuer == Issuer.SHB) {
                    2131231824
                } else {
                    2131231831
                }
            }
        }
    } else {
        when (paymentMethod) {
            // CREDITCARD uses the same resource as DinersClub and unmatched card brands.
            PaymentMethod.CREDITCARD -> 2131231831
            // Related methods are grouped so each pair shares one icon, for example CORPORATE and
            // CORPORATE_CARD.
            PaymentMethod.CORPORATE,
            PaymentMethod.CORPORATE_CARD,
            -> 2131231618
            PaymentMethod.PIPAY,
            PaymentMethod.PIPAY_POST,
            -> 2131231822
            PaymentMethod.ALIPAY,
            PaymentMethod.ALIPAY_POST,
            -> 2131231807
            PaymentMethod.CMCB -> 2131231811
            PaymentMethod.MOMOPAY_POST -> 2131231815
            PaymentMethod.TADAPAY -> 2131231830
            PaymentMethod.WINGPAY -> 2131231834
            PaymentMethod.PAO,
            PaymentMethod.NETSQR,
            -> 2131231817
            PaymentMethod.OCBC_PAO -> 2131231818
            PaymentMethod.ABA_PAY -> 2131231806
            else -> 2131231809
        }
    }

/**
 * Only the Disabled status counts; every other status, unknown ones included, leaves the method
 * enabled.
 */
val PaymentMethodType.isDisabled: Boolean
    get() = this.status == PaymentStatus.Disabled

/**
 * Expiry is checked only for ABA Pay, through its account, and for cards. Every other type is
 * never unavailable, even if it is disabled by status.
 */
val PaymentMethodType.isUnavailable: Boolean
    get() =
        (this is PaymentMethodType.AbaPay && this.card.isExpired) ||
            (this is PaymentMethodType.Card && this.isExpired)

/**
 * Card and AbaPay show their masked number. A corporate card with a known last four shows the main
 * text and those digits joined by a space. Everything else shows the payment method's own label.
 */
@Composable
fun PaymentMethodType.getPaymentLabel(
    context: Context,
): String =
    when (this) {
        is PaymentMethodType.Card -> maskedNumber
        is PaymentMethodType.AbaPay -> maskedNumber
        is PaymentMethodType.Others ->
            if (paymentMethod == PaymentMethod.CORPORATE_CARD && cardLast4 != null) {
                "$mainText $cardLast4"
            } else {
                // This branch also covers a corporate card whose cardLast4 is null.
                paymentMethod.getLabel(context)
            }
        else -> paymentMethod.getLabel(context)
    }

// The masked numbers and the ABA account under the names this screen reads.
private val PaymentMethodType.Card.maskedNumber: String get() = getMaskedNumber()

private val PaymentMethodType.AbaPay.maskedNumber: String get() = getMaskedNumber()

/**
 * isUnavailable reads card on AbaPay, so an ABA Pay method counts as unavailable when this account
 * is expired.
 */
private val PaymentMethodType.AbaPay.card get() = abaAccount
