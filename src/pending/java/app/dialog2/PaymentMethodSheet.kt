/*
 * Draws the detail panel for one payment method and supplies the `PaymentMethodType` extensions it
 * uses to pick alert text and decide whether a delete icon appears. The caller passes the
 * selection flag, the method and its default state, and `showPaymentMethodCard` builds the panel
 * from these inputs and from helpers in `app.payment2`. Every user action goes back to the caller
 * through a callback, and no state is kept here. So the panel changes only when the caller
 * recomposes it with new arguments, for example a method whose `isDefault` has changed.
 */
package app.dialog2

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import payment3.PaymentMethod2
import app.locale.PaymentMethodTypeChecks
import app.payment2.getCardBrandName
import app.payment2.getExpiryDateText
import app.payment2.getMaskedNumber
import app.payment2.isExpired
import app.payment2.isSelectable
import extensions.dpToSp
import app.pricing.rippleClickable
import app.theme.Gray500
import app.theme.OutlineDark
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.ui2.Switch
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * Puts `title` in `Gray500` at the start of a row and `desc` at the end. A weighted spacer between
 * them takes the leftover width. Callers pass `""` for missing values, so the row and its 8 dp
 * vertical padding are still laid out.
 */
@Composable
fun showTitleAndDescription(title: String, desc: String) {
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title,
            color = Gray500,
            fontSize = dpToSp(14.dp),
            fontWeight = FontWeight.Medium,
            lineHeight = dpToSp(16.dp),
        )
        Spacer(modifier = Modifier.weight(1f).padding(end = 16.dp))
        Text(
            text = desc,
            fontSize = dpToSp(14.dp),
            fontWeight = FontWeight.Medium,
            lineHeight = dpToSp(16.dp),
        )
    }
}

/**
 * Shows details and actions for `paymentMethod` only while `selected` is true. The sections appear
 * in a fixed order: header, alert rows, credit-card note, default switch, then either the dismiss
 * and choose buttons or an expiry notice with a delete button.
 */
@Composable
fun showPaymentMethodCard(
    modifier: Modifier = Modifier,
    selected: Boolean,
    paymentMethod: PaymentMethodType?,
    isDefault: Boolean,
    onSelectDefault: (PaymentMethodType, Boolean) -> Unit,
    onSelectUse: (PaymentMethodType) -> Unit,
    onDeleteClicked: (PaymentMethodType) -> Unit,
    onDismissed: () -> Unit
) {
    // Fade-in waits 300 ms and then runs for 1000 ms, so the content is fully opaque 1300 ms after
    // `selected` turns true. Fade-out starts at once and also takes 1000 ms.
    AnimatedVisibility(
        visible = selected,
        enter = fadeIn(tween(durationMillis = 1000, delayMillis = 300)),
        exit  = fadeOut(tween(durationMillis = 1000)),
    ) {
        // A null method draws nothing inside the animated area. The value `also` returns is
        // ignored.
        paymentMethod?.also { method ->
            val hasAlert = method is PaymentMethodType.Card || method is PaymentMethodType.AbaPay
            Column(
                modifier = modifier.padding(
                    start = 24.dp,
                    top = 40.dp,
                    end = 24.dp,
                    bottom = 16.dp
                ),
            ) {

                // Header: brand name with an optional delete icon
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val maskedText = getCardBrandName(method)
                    Text(
                        text = maskedText,
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(32.dp),
                    )
                    // The delete icon needs a credit-card method or an unexpired `AbaPay` account.
                    // The weighted spacer pushes the icon to the end of the header.
                    if (method.isUsablePayment()) {
                        Spacer(modifier = Modifier.weight(1f).padding(end = 16.dp))
                        // Tapping passes the method to `onDeleteClicked`, the same callback the
                        // delete button in the expired branch uses.
                        Image(
                            painter = painterResource(2131231683),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(4.dp)
                                .rippleClickable(onClick = { onDeleteClicked.invoke(method) })
                        )
                    }
                }

                if (hasAlert) {
                    Spacer(modifier = Modifier.height(16.dp))
                    val alertText = method.getPaymentAlertRes()?.run {
                        stringResource(this)
                    } ?: ""
                    // A null masked number becomes an empty value, and the row keeps the resolved
                    // alert label.
                    showTitleAndDescription(
                        title = alertText,
                        desc = getMaskedNumber(method) ?: ""
                    )
                    // The expiry row is added only when `getExpiryDateText` returns non-null.
                    val exp = getExpiryDateText(method)
                    exp?.run {
                        showTitleAndDescription(
                            title = stringResource(2131821763),
                            desc = this
                        )
                    }
                }

                // This test runs on the `paymentMethod` value through `PaymentMethodTypeChecks`,
                // not on the Kotlin subtype that `hasAlert` uses.
                if (PaymentMethodTypeChecks.isCreditCard(method.paymentMethod)) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(2131821162),
                        fontSize = dpToSp(16.dp),
                        fontWeight = FontWeight.Medium,
                        lineHeight = dpToSp(14.dp),
                    )
                }

                // This fixed 24 dp gap comes before the switch and buttons whichever sections
                // above were drawn.
                Spacer(modifier = Modifier.height(24.dp))

                // Set-default switch
                if (isSelectable(method)) {
                    // The default-switch row appears only when `isSelectable(method)` holds.
                    Row(
                        modifier = Modifier.padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(2131821991),
                            fontSize = dpToSp(16.dp),
                            fontWeight = FontWeight.Medium,
                            lineHeight = dpToSp(20.dp),
                        )
                        Spacer(modifier = Modifier.weight(1f).padding(end = 16.dp))
                        // `checked` is read from `method.isDefault`, not from the `isDefault`
                        // parameter. A toggle sends the method and the requested value to
                        // `onSelectDefault`.
                        Switch(
                            checked = method.isDefault,
                            onCheckedChange = {
                                onSelectDefault(method, it)
                            },
                            modifier = Modifier
                                .width(50.dp)
                                .height(30.dp),
                        )
                    }
                }

                // Cancel / choose buttons, or an expiry notice with a delete action
                if (!isExpired(method)) {

                    // Both buttons have weight 1f, so they split the width left after the 12 dp
                    // spacer. On a 360 dp wide panel the padded content is 312 dp, and each button
                    // gets (312 − 12) / 2 = 150 dp.
                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                    ) {
                        // The secondary button only calls `onDismissed`.
                        GradientButton(
                            modifier = Modifier.weight(1f),
                            text = stringResource(2131821247),
                            size = ButtonSize.Large,
                            emphasis = ButtonEmphasis.Secondary,
                            onClick = { onDismissed.invoke() }
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        // `selected` comes from the `isDefault` parameter. Tapping hands the
                        // method to `onSelectUse`.
                        GradientButton(
                            modifier = Modifier.weight(1f),
                            text = stringResource(2131820860),
                            selected = isDefault,
                            size = ButtonSize.Large,
                            onClick = { onSelectUse.invoke(method) }
                        )
                    }
                } else {
                    // This is the expired branch. In the ARGB color the alpha byte 0x0D is 13 of
                    // 255, about 5% opacity, so it gives a faint red tint behind the notice.
                    Card(
                        // no-op click handler
                        modifier = Modifier.fillMaxWidth().clickable { },
                        shape = RoundedCornerShape(6.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0x0DFF3F3F)),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(2131231630),
                                contentDescription = "alert icon",
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                            // `Card` methods get one message resource, and every other subtype
                            // gets the other.
                            Text(
                                stringResource(
                                    if (method is PaymentMethodType.Card) 2131822555 else 2131821142
                                ),
                                modifier = Modifier.fillMaxWidth(),
                                color = OutlineDark,
                                fontSize = dpToSp(14.dp),
                                fontWeight = FontWeight.ExtraBold,
                                lineHeight = dpToSp(16.dp),
                            )
                        }
                    }
                    // The button label follows the same `Card` versus other-subtype choice as the
                    // notice text, and a tap calls `onDeleteClicked`.
                    Surface(
                        modifier = Modifier.padding(top = 16.dp),
                    ) {
                        GradientButton(
                            modifier = Modifier.weight(1f),
                            text = stringResource(
                                if (method is PaymentMethodType.Card) 2131821703 else 2131820792
                            ),
                            size = ButtonSize.Large,
                            onClick = { onDeleteClicked.invoke(method) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Chooses the label by the `paymentMethod` enum, not by subtype. `ABA_PAY` gets one resource and
 * every other value gets the default.
 */
fun PaymentMethodType.getPaymentMethodLabelRes(): Int {
    return when (paymentMethod) {
        PaymentMethod2.ABA_PAY -> 2131821165
        else -> 2131821268
    }
}

/**
 * Returns null for every subtype other than `Card` and `AbaPay`.
 */
fun PaymentMethodType.getPaymentAlertRes(): Int? {
    return when (this) {
        is PaymentMethodType.Card -> 2131821665
        is PaymentMethodType.AbaPay -> 2131822827
        else -> null
    }
}

/**
 * `&&` binds tighter than `||`, so this reads as CREDITCARD, or else an `AbaPay` whose
 * `abaAccount` is not expired. The `is` check smart-casts `this`, which is what lets `abaAccount`
 * be read. A CREDITCARD method gives true whatever its expiry, and an expired `AbaPay` gives
 * false.
 */
fun PaymentMethodType.isUsablePayment(): Boolean {
    return paymentMethod == PaymentMethod2.CREDITCARD
            || this is PaymentMethodType.AbaPay && !abaAccount.isExpired
}
