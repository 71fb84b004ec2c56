/*
 * Derived checks on ReviewUiState that decide whether a review can be sent and which sentiment it
 * carries.
 */
package io.cyvenor.tada.rider.view.review

import app.review2.ReviewDestination
import app.review2.ReviewSentiment

internal fun ReviewUiState.isTextValid(): Boolean {
  // Null or blank text is valid; otherwise the length must fall within min and max inclusive, e.g.
  // with min 10 and max 200, 5 characters fail.
  return if (this.commentUiState.text?.isBlank() == false) {
    this.commentUiState.minLength <= this.commentUiState.text.length &&
      this.commentUiState.text.length <= this.commentUiState.maxLength
  } else {
    true
  }
}

internal fun ReviewUiState.isSubmittable(): Boolean {
  // With threshold 4, rating 3 counts as negative and needs at least one selected negative tag as
  // well as valid text.
  return if (this.rating >= this.positiveThreshold) {
    this.isTextValid()
  } else {
    this.negativeTagList.any { negativeTagItem ->
      negativeTagItem.isSelected
    } && isTextValid()
  }
}

internal fun ReviewUiState.toVerdict(): ReviewSentiment {
  return if (this.rating >= this.positiveThreshold) {
    ReviewSentiment.Positive
  } else {
    ReviewSentiment.Negative
  }
}

internal fun ReviewUiState.isHistory(): Boolean {
  return from == ReviewDestination.HISTORY
}

internal fun ReviewUiState.isNotHistory(): Boolean {
  return from != ReviewDestination.HISTORY
}
