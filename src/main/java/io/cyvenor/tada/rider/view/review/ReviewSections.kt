/*
 * Stateless Compose sections of the trip review screen: each one draws only the values it is given
 * and reports taps, star changes and text edits through callbacks. The caller therefore holds the
 * rating, the tag selection and the comment text, and must pass each new value back in before the
 * view changes. The payment section reuses the payment library's item, and the text field enforces
 * its own length limit before the caller sees an edit.
 */
package io.cyvenor.tada.rider.view.review

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.payment2.PaymentMethodSelection
import app.theme.ThemeColors
import app.ui2.AsyncImage
import app.ui2.RatingBar
import io.cyvenor.tada.rider.view.review.ReviewUiState.DriverInfoUiState
import io.cyvenor.tada.rider.view.review.ReviewUiState.PaymentUiState

/*
 * The sections of the review screen (ReviewComposablesKt): the trip's payment, the driver with
 * the star rating, the tag buttons and the comment field.
 */

/** The total fare and the payment method of the trip; a tap opens the fare detail. */
@Composable
fun PaymentMethodItem(paymentUiState: PaymentUiState, fareDetailClicked: () -> Unit) {
    // The clickable modifier comes before the padding, so the padded area around the fare is part
    // of the tap target as well.
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = fareDetailClicked).padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = paymentUiState.totalFareText.toString(),
            style = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
        )
        // With no payment method, only the fare shows, and the spacer is left out too.
        paymentUiState.paymentMethod?.let { paymentMethod ->
            Spacer(Modifier.height(8.dp))
            // The fully qualified name calls the payment library's composable rather than this
            // function of the same name. It gets the same callback, so tapping the method also
            // opens the fare detail.
            app.payment2.PaymentMethodItem(
                modifier = Modifier,
                uiModel = PaymentMethodSelection.WithoutPurpose(paymentMethod),
                onPaymentClicked = fareDetailClicked,
            )
        }
    }
}

/** The driver's picture and name over the stars the rider gives. */
@Composable
fun DriverInfo(
    modifier: Modifier,
    driverInfoUiState: DriverInfoUiState,
    rating: Int,
    onRatingChanged: (Int) -> Unit,
) {
    // The picture, the name and the stars are stacked with 12dp between each.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A null driver name gives an empty content description here and an empty name line below.
        AsyncImage(
            modifier = Modifier.size(64.dp).clip(CircleShape),
            context = LocalContext.current,
            url = driverInfoUiState.driverProfilePictureUrl,
            contentDescription = driverInfoUiState.driverName.orEmpty(),
        )
        Text(
            text = driverInfoUiState.driverName.orEmpty(),
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
        )
        // The stars show the rating passed in, so a tap changes them only after the caller feeds
        // the new value back.
        RatingBar(rating = rating, onRatingChanged = onRatingChanged)
    }
}

/** One review tag: its text on the tag's colour, outlined while it is selected. */
@Composable
fun drawTagButton(
    modifier: Modifier,
    buttonColor: Int,
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Selected tags use the theme's background with a 1.5dp border; unselected tags resolve
    // buttonColor as a colour resource id and have no border.
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = if (isSelected) ThemeColors.tagSelectedBackground() else colorResource(buttonColor),
        border = if (isSelected) BorderStroke(1.5.dp, ThemeColors.tagSelectedBorder()) else null,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 13.sp),
        )
    }
}

/**
 * A text field with an optional title, a placeholder, and a count of the characters typed against
 * [limitCount]; typing stops at the limit. The error look shows while [isError] holds and the text
 * is not yet fixed ([isErrorFixed]).
 */
@Composable
fun TextField(
    modifier: Modifier,
    hasTitle: Boolean,
    titleText: String?,
    contentDescription: String,
    text: String,
    limitCount: Int,
    showInputCount: Boolean,
    placeholder: String,
    isError: Boolean,
    inputCountContentDescription: String,
    isErrorFixed: Boolean,
    onTextChanged: (String) -> Unit,
    readOnly: Boolean,
) {
    // The error look needs both flags: with isError true and isErrorFixed true, showError is
    // false.
    val showError = isError && !isErrorFixed
    Column(modifier = modifier) {
        // The title and its spacer show only when hasTitle is set and titleText is non-null.
        if (hasTitle && titleText != null) {
            Text(text = titleText, style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(8.dp))
        }
        // An edit longer than limitCount is dropped whole, not cut. With a limit of 100 and 100
        // characters already typed, a new character makes 101, so it never reaches onTextChanged
        // and the field keeps its old text. A paste that would overshoot is discarded the same
        // way.
        OutlinedTextField(
            value = text,
            onValueChange = { value -> if (value.length <= limitCount) onTextChanged(value) },
            modifier = Modifier.fillMaxWidth().semantics { this.contentDescription = contentDescription },
            placeholder = { Text(placeholder) },
            isError = showError,
            readOnly = readOnly,
            minLines = 4,
        )
        // The counter reads as typed length over the limit, for example 37/100, and turns red
        // while the error shows.
        if (showInputCount) {
            Text(
                text = "${text.length}/$limitCount",
                modifier = Modifier.align(Alignment.End).padding(top = 4.dp)
                    .semantics { this.contentDescription = inputCountContentDescription },
                color = if (showError) Color.Red else Color.Gray,
                style = TextStyle(fontSize = 12.sp),
            )
        }
    }
}
