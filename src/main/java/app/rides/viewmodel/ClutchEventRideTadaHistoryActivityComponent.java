package app.rides.viewmodel;

import io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history.ClutchEventRideTadaHistoryActivity;

/**
 * Injects the ride event's ride history screen (its Hilt base casts the component to this).
 */
public interface ClutchEventRideTadaHistoryActivityComponent {
    void injectRideTadaHistory(ClutchEventRideTadaHistoryActivity activity);
}
