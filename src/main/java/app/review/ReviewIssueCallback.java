/*
 * Single-method hook that receives a ReviewIssueActivity through attachTo.
 */
package app.review;

import io.cyvenor.tada.rider.view.main.reviewpage.ReviewIssueActivity;

public interface ReviewIssueCallback {
    void attachTo(ReviewIssueActivity reviewIssueActivity);
}
