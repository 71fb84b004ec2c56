/*
 * Carries a banner's text, its color and two typed content pairs as a home UI update.
 */
package account

internal data class Banner(
	val description: String,
	val descriptionColor: String,
	val type: String,
	val content: String,
	val detailType: String,
	val detailContent: String
) : HomeUiUpdate
