/*
 * Single-method string test; DEFAULTS points at the Predicates holder, whose getters return shared
 * always-false and always-true instances made once in its static initializer.
 */
package predicates;

public interface StringPredicate {
    Predicates DEFAULTS = Predicates.INSTANCE;

    boolean matches(String str);

    final class Predicates {
        private static final StringPredicate ACCEPT_ALL;
        static final Predicates INSTANCE;
        private static final StringPredicate REJECT_ALL;

        static {
            Predicates predicates = new Predicates();
            INSTANCE = predicates;
            // Each constant is one lambda built here, so repeated getter calls return the same
            // object.
            REJECT_ALL = s -> rejectAll(s);
            ACCEPT_ALL = s -> acceptAll(s);
        }

        private Predicates() {
        }

        private static final boolean rejectAll(String s) {
            return false;
        }

        private static final boolean acceptAll(String s) {
            return true;
        }

        public final StringPredicate getRejectAll() {
            return REJECT_ALL;
        }

        public final StringPredicate getAcceptAll() {
            return ACCEPT_ALL;
        }
    }
}
