package rider.incentive;

import io.cyvenor.tada.rider.view.clutch.event.MvlIncentiveReformActivity;

/**
 * Injects the MVL incentive page (its Hilt base casts the component to this).
 */
public interface MvlIncentiveReformActivityComponent {
    void injectIncentive(MvlIncentiveReformActivity activity);
}
