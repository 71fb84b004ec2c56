/*
 * Single-method hook that receives a RideReviewActivity through attachTo.
 */
package app.review;

import io.cyvenor.tada.rider.view.main.reviewpage.RideReviewActivity;

public interface RideReviewCallback {
    void attachTo(RideReviewActivity rideReviewActivity);
}
