/*
 * Renders a billing prompt containing the lowercased terms-and-conditions phrase. The phrase is
 * styled as an underlined semibold link and carries a "URL" string annotation over the same range.
 * handleLinkClick resolves each tap offset against that annotation and calls onLinkClicked on a
 * hit.
 */
package app.ui.billing

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.R
import extensions.toSp
import app.theme.colorPrimaryDark

@Composable
internal fun showTermsText(
	onLinkClicked: () -> Unit
) {
	val termsAndConditions = stringResource(R.string.ds_value_terms_and_conditions)
		.lowercase()

	val text = stringResource(R.string.ds_stretch_download_terms_clause_expanded_prompt, termsAndConditions)

	// indexOf finds the first occurrence of the same lowercased phrase that was formatted into the
	// prompt; the end is exclusive, so a 5-character phrase at index 10 covers offsets 10 to 14.
	val startIndex = text.indexOf(termsAndConditions)
	val endIndex = startIndex + termsAndConditions.length

	val link = "terms_and_conditions"

	val annotatedString = buildAnnotatedString {
		// Default styling
		pushStyle(SpanStyle(fontWeight = FontWeight.Normal))
		append(text)
		pop()

		addStyle(
			style = SpanStyle(
				color = colorPrimaryDark,
				fontWeight = FontWeight.SemiBold,
				textDecoration = TextDecoration.Underline
			),
			start = startIndex,
			end = endIndex
		)
		addStringAnnotation(
			tag = "URL",
			annotation = link,
			start = startIndex,
			end = endIndex
		)
	}

	ClickableText(
		text = annotatedString,
		style = TextStyle(
			fontSize = 14.dp.toSp()
		),
		onClick = { offset ->
			handleLinkClick(annotatedString, onLinkClicked, offset)
		},
	)
}

private fun handleLinkClick(
	annotatedString: AnnotatedString,
	onLinkClicked: () -> Unit,
	offset: Int,
) {
	// A zero-width range at the tap offset returns the annotations covering that offset, so only
	// taps inside the styled phrase match; the annotation's value is never read.
	annotatedString.getStringAnnotations(
		tag = "URL",
		start = offset,
		end = offset
	).firstOrNull()?.let {
		onLinkClicked()
	}

}
