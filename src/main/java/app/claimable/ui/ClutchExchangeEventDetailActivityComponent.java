package app.claimable.ui;

import io.cyvenor.tada.rider.view.clutch.event.detail.exchange.ClutchExchangeEventDetailActivity;

/**
 * Injects the MVP exchange event's detail screen (its Hilt base casts the component to this).
 */
public interface ClutchExchangeEventDetailActivityComponent {
    void injectExchangeDetail(ClutchExchangeEventDetailActivity activity);
}
