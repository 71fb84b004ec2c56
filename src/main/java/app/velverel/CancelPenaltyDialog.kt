/*
 * Carries a dialog's title, content and two button string resources, which default to the yes and
 * no texts.
 */
package app.velverel

import androidx.annotation.StringRes
import io.cyvenor.tada.R

data class CancelPenaltyDialogData(
  val title: String,
  val content: String,
  @StringRes val positiveButtonRes: Int = R.string.all_yes_txt,
  @StringRes val negativeButtonRes: Int = R.string.all_no_txt,
  val isNegativeWhite: Boolean = true
)
