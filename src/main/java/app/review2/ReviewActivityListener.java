/*
 * Callback contract that receives a ReviewActivity through its single method.
 */
package app.review2;

import io.cyvenor.tada.rider.view.review.ReviewActivity;

public interface ReviewActivityListener {
	void onReviewActivity(ReviewActivity activity);
}
