/*
 * Shows a modal dialog for an unselectable payment type: a fixed title, a body text chosen by the
 * type, and two buttons wired to the caller's dismiss and confirm callbacks. getTitleRes maps each
 * type to its body string resource. The dialog has no visibility state of its own, so the caller
 * decides when it is shown and removes it from composition.
 */
package ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import extensions.dpToSp
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientOutlinedButton
import app.theme.transparent
import app.theme.white

@Composable
fun PaymentTypeDialog(
    type: PaymentType.UnselectableType,
    onDismissed: () -> Unit,
    onConfirmed: () -> Unit,
) {
    // Body text for the type from getTitleRes; for example, EmployeePay resolves to the same
    // corporate-pay overview as CorporatePay.
    val overview = stringResource(type.getTitleRes())
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = transparent,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier.background(color = white, shape = RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text(text = stringResource(R.string.selectable_payment_type_title),
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(fontSize = dpToSp(24.dp), fontWeight = FontWeight.SemiBold,
                                lineHeight = dpToSp(32.dp)))
                        Text(text = overview,
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(fontSize = dpToSp(18.dp), fontWeight = FontWeight.Medium,
                                lineHeight = dpToSp(28.dp)))
                        Spacer(Modifier.height(32.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Both buttons use weight 1f, so they split the row's width equally on
                            // either side of the 12dp spacer. This one has Secondary emphasis and
                            // invokes onDismissed.
                            GradientOutlinedButton(
                                text = stringResource(R.string.selectable_payment_type_btn_confirm),
                                modifier = Modifier.weight(1f),
                                onClick = onDismissed,
                                size = ButtonSize.Large,
                                emphasis = ButtonEmphasis.Secondary,
                            )
                            Spacer(Modifier.width(12.dp))
                            // Uses the button's default emphasis and invokes onConfirmed.
                            GradientOutlinedButton(
                                text = stringResource(R.string.selectable_payment_type_btn_change),
                                modifier = Modifier.weight(1f),
                                onClick = onConfirmed,
                                size = ButtonSize.Large
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This is an exhaustive when with no else branch, so adding an UnselectableType value won't
 * compile until a branch is added here.
 */
fun PaymentType.UnselectableType.getTitleRes(): Int = when (this) {
    PaymentType.UnselectableType.CorporatePay, PaymentType.UnselectableType.EmployeePay ->
        R.string.selectable_payment_type_overview_corporate_pay
    PaymentType.UnselectableType.SmartCall -> R.string.selectable_payment_type_overview_smart_call
    PaymentType.UnselectableType.AdvBooking -> R.string.selectable_payment_type_overview_adv_booking
}
