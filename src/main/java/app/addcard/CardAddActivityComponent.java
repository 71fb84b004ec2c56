package app.addcard;

import io.cyvenor.tada.rider.view.card.CardAddActivity;

/**
 * The activity component's injector for CardAddActivity; CardAddActivityBase casts its component
 * to it.
 */
public interface CardAddActivityComponent {
    void injectCardAddActivity(CardAddActivity activity);
}
