package io.cyvenor.tada.rider.view.placereport;

/** Injects the dependencies of a PlaceReportActivity. */
public interface PlaceReportInjector {
    /**
     * Called at most once per activity, from PlaceReportBaseActivity.injectActivity.
     */
    void injectPlaceReportActivity(PlaceReportActivity placeReportActivity);
}
