/*
 * Turns a payment method model into what the payment button shows, then draws that button.
 * PaymentMethodItem picks an icon, a masked or named label and an optional purpose line, then
 * hands them to PaymentButton. For a card model the icon comes from the card's brand and issuer;
 * for any other model it comes from the method type. In PaymentButton, one remembered interaction
 * source serves both the click handling and the press state, and the press state drives a scale
 * animation.
 */
package app.payment2

import io.cyvenor.tada.rider.R
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.booking.coachmark.CoachMarkStep
import app.booking.coachmark.LocalOverlayScope
import app.booking.coachmark.arrowPositionFor
import app.booking.coachmark.coachMark
import app.fare.display.getPaymentMethodName
import payment3.PaymentMethod2
import app.theme.Complementary
import extensions.dpToSp
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.Issuer
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

/**
 * The checks run in order and the first match wins. ABA cards with one of four brands get that
 * brand's icon. Next, SHB-issued cards get the Shinhan icon, then UnionPay cards get the UnionPay
 * icon. Anything left goes to the brand table. So a non-ABA UnionPay card from SHB shows the
 * Shinhan icon, while an ABA UnionPay card from SHB shows UnionPay. An ABA Amex card skips the ABA
 * checks and ends at the Amex icon, unless its issuer is SHB.
 */
@DrawableRes
fun CardModel.cardBrandIcon(): Int {
    // ABA cards first
    if (isAbaCard && cardBrand == CardBrand.UnionPay) {
        return R.drawable.ic_payment_unionpay
    }
    if (isAbaCard && cardBrand == CardBrand.Visa) {
        return R.drawable.ic_payment_visa
    }
    if (isAbaCard && cardBrand == CardBrand.Mastercard) {
        return R.drawable.ic_payment_mastercard
    }
    if (isAbaCard && cardBrand == CardBrand.JCB) {
        return R.drawable.ic_payment_jcb
    }

    if (Issuer.fromValue(issuer) == Issuer.SHB) {
        return R.drawable.ic_payment_shinhan
    }
    if (cardBrand == CardBrand.UnionPay) {
        return R.drawable.ic_payment_unionpay
    }

    // DinersClub and any brand not listed share the generic card icon.
    return when (cardBrand) {
        CardBrand.Visa -> R.drawable.ic_payment_visa
        CardBrand.Mastercard -> R.drawable.ic_payment_mastercard
        CardBrand.Amex -> R.drawable.ic_payment_amex
        CardBrand.DinersClub -> R.drawable.ic_payment_card
        CardBrand.JCB -> R.drawable.ic_payment_jcb
        else -> R.drawable.ic_payment_card
    }
}

/**
 * Card models take their icon from the card details; every other model takes it from its payment
 * type.
 */
@DrawableRes
private fun paymentMethodIcon(paymentMethod: PaymentMethodModel): Int {
    return when (paymentMethod) {
        is PaymentMethodModel.Card -> paymentMethod.card.cardBrandIcon()
        else -> paymentTypeIcon(paymentMethod.paymentMethod)
    }
}

@DrawableRes
private fun paymentTypeIcon(paymentMethod: PaymentMethod2): Int {
    // This when has no else branch, so it must cover every PaymentMethod2 value, and adding a
    // value means adding a branch here. Paired variants such as ALIPAY and ALIPAY_POST share one
    // icon.
    return when (paymentMethod) {
        PaymentMethod2.CASH -> R.drawable.ic_payment_cash
        PaymentMethod2.CREDITCARD -> R.drawable.ic_payment_card
        PaymentMethod2.TADAPAY -> R.drawable.ic_payment_tada
        PaymentMethod2.ALIPAY -> R.drawable.ic_payment_alipay
        PaymentMethod2.ALIPAY_POST -> R.drawable.ic_payment_alipay
        PaymentMethod2.PIPAY_POST -> R.drawable.ic_payment_pi
        PaymentMethod2.PIPAY -> R.drawable.ic_payment_pi
        PaymentMethod2.PAO -> R.drawable.ic_payment_oversea_pao
        PaymentMethod2.OCBC_PAO -> R.drawable.ic_payment_oversea_pao
        PaymentMethod2.CMCB -> R.drawable.ic_payment_cmcb
        PaymentMethod2.MOMOPAY_POST -> R.drawable.ic_payment_momopay
        PaymentMethod2.CORPORATE_CARD -> R.drawable.ic_payment_employee_card
        PaymentMethod2.CORPORATE -> R.drawable.ic_payment_employee_card
        PaymentMethod2.WINGPAY -> R.drawable.img_wingpay
        PaymentMethod2.NETSQR -> R.drawable.ic_payment_netsqr
        PaymentMethod2.ABA_PAY -> R.drawable.ic_payment_aba_pay
    }
}

/**
 * Branches are checked in order. An AbaPay model shows three stars and the last three account
 * digits. Any card, ABA or not, shows four stars and its last four digits, for example "****
 * 1234". A CORPORATE method uses the company-card string. All others, CORPORATE_CARD included, use
 * the method's display name.
 */
private fun paymentMethodLabel(paymentMethod: PaymentMethodModel, context: Context): String {
    return when {
        paymentMethod is PaymentMethodModel.AbaPay -> {
            "*** ${paymentMethod.abaAccount.last3}"
        }

        paymentMethod is PaymentMethodModel.Card && paymentMethod.card.isAbaCard -> {
            "**** ${paymentMethod.card.cardLast4}"
        }

        paymentMethod is PaymentMethodModel.Card -> {
            "**** ${paymentMethod.card.cardLast4}"
        }

        paymentMethod.paymentMethod == PaymentMethod2.CORPORATE -> {
            context.getString(R.string.label_company_card)
        }

        else -> paymentMethod.paymentMethod.getPaymentMethodName(context)
    }
}

/**
 * Maps each purpose type to its string resource; with no else branch, a new PurposeType needs a
 * branch here.
 */
private fun purposeLabelRes(purposeType: PurposeType): Int {
    return when (purposeType) {
        PurposeType.Business -> R.string.payment_purpose_business
        PurposeType.Personal -> R.string.payment_purpose_private
    }
}

@Composable
fun PaymentMethodItem(
    modifier : Modifier,
    uiModel : PaymentMethodSelection,
    onPaymentClicked : () -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    @DrawableRes val paymentIcon = paymentMethodIcon(uiModel.paymentMethod)
    val paymentName = paymentMethodLabel(uiModel.paymentMethod, context)
    // Only a WithPurpose selection produces a purpose label; for any other selection this stays
    // null and the button shows one line.
    val purposeLabel = (uiModel as? PaymentMethodSelection.WithPurpose)
        ?.purposeType
        ?.let { stringResource(purposeLabelRes(it)) }

    PaymentButton(
        modifier = modifier,
        paymentIconRes = paymentIcon,
        pmName = paymentName,
        purposeLabel = purposeLabel,
        onPaymentClicked = onPaymentClicked,
    )
}

@Composable
fun PaymentButton(
    modifier : Modifier = Modifier,
    @DrawableRes paymentIconRes : Int,
    pmName : String,
    purposeLabel : String?,
    onPaymentClicked : () -> Unit
) {
    val overlayScope = LocalOverlayScope.current
    // Remembered so the same source lasts across recompositions; the clickable and the press state
    // must share it for the press to reach the animation.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState().value
    // Shrinks to 95% while pressed and springs back to full size when released.
    val scale = animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = spring(stiffness = 1500f),
        label = "Payment button scale"
    ).value

    // The indication is null, so the scale change is the only visual press feedback.
    Row(
        modifier = modifier
            .scale(scale)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onPaymentClicked
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is the anchor for the Payment coach mark step, so the overlay arrow points at
        // it.
        Image(
            painter = painterResource(paymentIconRes),
            contentDescription = "",
            modifier = Modifier.coachMark(
                overlayScope,
                CoachMarkStep.Payment,
                arrowPosition = arrowPositionFor(CoachMarkStep.Payment)
            )
        )
        Spacer(modifier = Modifier.width(16.dp))
        // A fixed 96dp width, with one line and an ellipsis on each text, keeps long names from
        // widening the row.
        Column(
            modifier = Modifier.width(96.dp)
        ) {
            Text(
                text = pmName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontSize = dpToSp(12.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(16.dp)
                )
            )
            // The purpose line appears only when a label was given and is drawn in the
            // Complementary colour.
            if (purposeLabel != null) {
                Text(
                    text = purposeLabel,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Complementary,
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.Medium,
                        lineHeight = dpToSp(16.dp)
                    )
                )
            }
        }
    }
}

// The method's display name in the receiver form the label uses.
private fun PaymentMethod2.getPaymentMethodName(context: android.content.Context) = getPaymentMethodName(this, context)
