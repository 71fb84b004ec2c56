/*
 * Draws a wallet row inside a ConstraintLayoutScope: an icon with a bold title, and at the end a
 * right-aligned column with the card's available amount over its global available amount. It
 * resets the scope before it creates references, and calls onClick when the helpers hash differs
 * after the pass.
 */
package account

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle
import app.theme.typography

private class WalletTadaContent(
	private val scope: ConstraintLayoutScope,
	private val flags: Int,
	private val onClick: () -> Unit,
	private val balance: BalanceUiModel,
) {
	@Composable
	operator fun invoke() {
		// Read before reset so the check at the end compares the helpers hash from before and
		// after this pass.
		val id = scope.helpersHashCode
		// Resetting first lets createRefs hand out the same references on each recomposition
		// instead of new ones.
		scope.reset()
		with(scope) {
			// title anchors the icon row, and description anchors the amount column.
			val (title, description) = createRefs()

			Row(
				modifier = Modifier.constrainAs(title, ConstrainWithMargin),
				verticalAlignment = Alignment.CenterVertically
			) {
				Image(
					painter = painterResource(id = R.drawable.wallet_tada_icon),
					contentDescription = "WalletTadaIconLogo"
				)
				Spacer(modifier = Modifier.width(16.dp))
				val title1 = stringResource(R.string.wallet_tada_title)
				val title = typography.body.rememberBoldTextStyle()

				Text(
					text = title1,
					color = Color.Black,
					maxLines = 1,
					style = title
				)
			}
			// TitleConstraints pins this column to the parent's end, with 13 dp above and below.
			Column(
				modifier = Modifier.constrainAs(description, TitleConstraints),
				horizontalAlignment = Alignment.End
			) {
				// Both amount lines are single-line and are cut with an ellipsis when they do not
				// fit.
				val cardAmountAvailableText = balance.cardAmountAvailableText
				val cardAmountAvailable = typography.body.rememberTextStyle()

				Text(
					text = cardAmountAvailableText,
					color = Color.Black,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1,
					style = cardAmountAvailable
				)
				Spacer(modifier = Modifier.height(4.dp))
				val globalAmount = balance.cardGlobalAmountAvailableText
				val globalAmount1 = typography.caption.rememberTextStyle()

				Text(
					text = globalAmount,
					color = colorResource(R.color.wallet_tada_secondary_text),
					overflow = TextOverflow.Ellipsis,
					maxLines = 1,
					style = globalAmount1
				)
			}
		}
		// Report a change of the layout helpers made during this pass
		if (id != scope.helpersHashCode) {
			// Runs only when this pass changed the helpers, so an unchanged layout does not
			// trigger it.
			onClick.invoke()
		}
	}
}
