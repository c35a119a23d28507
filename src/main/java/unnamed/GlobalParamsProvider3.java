package unnamed;

/**
 * Gives the params added to every client event (PaymentEventReporter), read anew per event.
 */
public interface GlobalParamsProvider3 {
    AppParams getGlobalParams();
}
