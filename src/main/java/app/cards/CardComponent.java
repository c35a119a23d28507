package app.cards;

import com.yandex.payment.sdk.transportcards.ui.TransportCardsActivity;

/**
 * The transport cards screen's subcomponent of the session's AppComponent: it injects the screen's
 * route registry, event reporter and view model factory.
 */
public interface CardComponent {
    void inject(TransportCardsActivity target);

    interface Builder {
        CardComponent build();
    }
}
