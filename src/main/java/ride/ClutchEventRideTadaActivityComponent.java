package ride;

import io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.ClutchEventRideTadaActivity;

/**
 * Injects the ride event's detail screen (its Hilt base casts the component to this).
 */
public interface ClutchEventRideTadaActivityComponent {
    void injectRideTada(ClutchEventRideTadaActivity activity);
}
