/*
 * Renders a detail panel for one saved payment method, plus extension helpers that map a
 * PaymentMethodType to string resource ids. The panel fades in and shows the method's name, its
 * masked number and expiry, a default-payment switch, and then one of two endings: Cancel and Use
 * buttons while the method is unexpired, or an expired warning with a Delete button. The
 * composables hold no state. The caller owns visibility, the selected method and the default flag,
 * and every tap is passed back through a callback. Which blocks appear depends on the subtype
 * check, the enum value, and the usable and expired predicates.
 */
package app.payment.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.locale.PaymentMethod
import app.locale.PaymentMethodTypeChecks.isAbaPayType
import app.theme.textErrorRed
import app.theme.textSecondary
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientOutlinedButton
import app.ui2.Switch
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment.selection.getDisplayName
import payment.selection.getExpiryText
import payment.selection.getMaskedCardNumber
import payment.selection.isExpired
import payment.selection.isUsablePayment
import resources.R
import uikit.cClickable
import uikit.cDP

/**
 * Draws one label/value row: the title in the secondary colour at the start, and the description
 * pushed to the far end by a weighted spacer.
 */
@Composable
fun showTitleAndDescription(
    title: String,
    desc: String,
) {
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        Text(
            text = title,
            color = textSecondary,
            fontSize = 14.dp.cDP,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.dp.cDP,
        )

        // The weight(1f) spacer takes all width the two texts leave over, so the description stays
        // right-aligned however long the title is.
        Spacer(modifier = Modifier.weight(1f).padding(end = 16.dp))

        Text(
            text = desc,
            fontSize = 14.dp.cDP,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.dp.cDP,
        )
    }
}

@Composable
fun showPaymentMethodOptions(
    modifier: Modifier = Modifier,
    isShowing: Boolean,
    paymentMethod: PaymentMethodType?,
    isDefaultPayment: Boolean,
    onSelectDefault: (PaymentMethodType, Boolean) -> Unit,
    onSelectUse: (PaymentMethodType) -> Unit,
    onDeleteClicked: (PaymentMethodType) -> Unit,
    onDismissed: () -> Unit,
) {
    // Entry waits 300 ms and then fades over 1000 ms, so the content is fully shown about 1.3 s
    // after isShowing turns true; exit fades over 1000 ms with no delay.
    AnimatedVisibility(
        visible = isShowing,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 1000,
                delayMillis = 300
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 1000,
            )
        ),
    ) {
        // A null method draws nothing inside the animated block, and the panel stays empty even
        // while it is visible.
        paymentMethod ?: return@AnimatedVisibility
        // Only the Card and AbaPay subtypes count here, and this flag alone decides whether the
        // number and expiry rows are drawn.
        val usableMethod = paymentMethod is PaymentMethodType.Card || paymentMethod is PaymentMethodType.AbaPay

        Column(
            modifier = modifier
                .padding(top = 40.dp, start = 24.dp, end = 24.dp, bottom = 16.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = paymentMethod.getDisplayName(LocalContext.current),
                    fontSize = 24.dp.cDP,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 32.dp.cDP,
                )

                // The trash icon and its spacer appear only for credit cards, or for ABA accounts
                // that have not expired; any other method shows just the name.
                if (paymentMethod.isPaymentMethodValid()) {
                    Spacer(modifier = Modifier.weight(1f).padding(end = 16.dp))
                    Image(
                        modifier = Modifier
                            .padding(4.dp)
                            .cClickable {
                                // Deletion is passed back to the caller, and nothing is removed
                                // here.
                                onDeleteClicked(paymentMethod)
                            },
                        painter = painterResource(id = R.drawable.icoutlinedicontrash),
                        contentDescription = null,
                    )
                }
            }

            if (usableMethod) {
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
                // The subtitle helper returns null only for subtypes other than Card and AbaPay.
                // Under the usableMethod guard it always yields an id, and the empty-string
                // fallback only satisfies the nullable type.
                showTitleAndDescription(
                    title = paymentMethod.getPaymentMethodSubtitle()?.let { stringResource(id = it) } ?: "",
                    desc = paymentMethod.getMaskedCardNumber() ?: "",
                )
                // getExpiryText is called once for the check and again for the text. The
                // expiration row is left out entirely when there is no expiry, rather than shown
                // blank.
                if (paymentMethod.getExpiryText() != null) {
                    showTitleAndDescription(
                        title = stringResource(id = R.string.expiration_date),
                        desc = paymentMethod.getExpiryText() ?: "",
                    )
                }
            }

            // This notice is chosen by the paymentMethod enum value through isAbaPayType, not by
            // the AbaPay subtype check used above, so the two conditions are separate.
            if (isAbaPayType(paymentMethod.paymentMethod)) {
                Spacer(
                    modifier = Modifier.height(16.dp),
                )

                Text(
                    text = stringResource(id = R.string.payment_method_notice),
                    fontSize = 16.dp.cDP,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.dp.cDP,
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The switch reads its state from paymentMethod.isDefault and keeps no state of its
            // own. onSelectDefault receives the new checked value, and the switch only flips once
            // the caller passes back an updated method.
            if (paymentMethod.isUsablePayment()) {
                Row(
                    modifier = Modifier.padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.default_payment),
                        fontSize = 16.dp.cDP,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.dp.cDP,
                    )

                    Spacer(modifier = Modifier.weight(1f).padding(end = 16.dp),)
                    Switch(
                        modifier = Modifier.width(50.dp).height(30.dp),
                        checked = paymentMethod.isDefault,
                        onCheckedChange = {
                            onSelectDefault(paymentMethod, it)
                        }
                    )
                }
            }

            // Unexpired methods get Cancel and Use; expired ones get the warning card and a Delete
            // button instead, so Use cannot be reached for them.
            if (!paymentMethod.isExpired()) {
                Row(modifier = Modifier.padding(top = 16.dp)) {
                    GradientOutlinedButton(
                        modifier = Modifier.weight(1f),
                        title = stringResource(id = R.string.cancel),
                        size = ButtonSize.Large,
                        emphasis = ButtonEmphasis.Secondary,
                        onAction = { onDismissed() },
                    )
                    Spacer(
                        modifier = Modifier.width(12.dp),
                    )
                    // Use is enabled only by the isDefaultPayment parameter, not by
                    // paymentMethod.isDefault. The caller decides when selecting this method is
                    // allowed.
                    GradientOutlinedButton(
                        modifier = Modifier.weight(1f),
                        title = stringResource(id = R.string.use),
                        size = ButtonSize.Large,
                        isEnabled = isDefaultPayment,
                        onAction = {
                            onSelectUse(paymentMethod)
                        }
                    )
                }
            } else {
                // The card sits on a translucent red-tinted background and has a click handler
                // that does nothing.
                Card(
                    modifier = Modifier.fillMaxWidth().clickable {},
                    shape = RoundedCornerShape(6.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0x0DFF3F3F)),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            painter = painterResource(id = R.drawable.icalertcircle),
                            contentDescription = "alert icon"
                        )
                        Spacer(
                            modifier = Modifier.width(16.dp)
                        )
                        // Card methods show the card-specific expired message, and every other
                        // subtype gets the generic payment-method one.
                        Text(
                            text = stringResource(
                                id = if (paymentMethod is PaymentMethodType.Card) R.string.card_expired else R.string.payment_method_expired
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 14.dp.cDP,
                            lineHeight = 16.dp.cDP,
                            fontWeight = FontWeight.Bold,
                            color = textErrorRed,
                        )
                    }
                }

                // The delete label follows the same split: card-specific text for Card, generic
                // text otherwise. The tap goes to the same onDeleteClicked as the trash icon.
                Surface(modifier = Modifier.padding(top = 16.dp)) {
                    GradientOutlinedButton(
                        modifier = Modifier.weight(1f),
                        title = stringResource(id = if (paymentMethod is PaymentMethodType.Card) R.string.delete else R.string.delete_payment),
                        size = ButtonSize.Large,
                        onAction = {
                            onDeleteClicked(paymentMethod)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Works from the enum value, not the subtype: ABA_PAY maps to the ABA label, and every other
 * value, CREDITCARD included, falls through to the credit-card label.
 */
fun PaymentMethodType.getPaymentMethodLabel() = when (paymentMethod) {
    PaymentMethod.ABA_PAY -> {
        R.string.payment_method_aba_pay
    }

    else -> {
        R.string.payment_method_credit_card
    }
}

/**
 * Works from the subtype: Card gives the "ending with" label and AbaPay gives the phone-number
 * label. Any other subtype returns null, which the panel turns into an empty title.
 */
fun PaymentMethodType.getPaymentMethodSubtitle(): Int? = when (this) {
    is PaymentMethodType.Card -> {
        R.string.ending_with
    }

    is PaymentMethodType.AbaPay -> {
        R.string.phone_number
    }

    else -> {
        null
    }
}

// Credit cards, and ABA accounts that have not expired, show the delete icon.
fun PaymentMethodType.isPaymentMethodValid(): Boolean =
    this.paymentMethod == PaymentMethod.CREDITCARD || (this is PaymentMethodType.AbaPay && this.abaAccount.isExpired().not())
