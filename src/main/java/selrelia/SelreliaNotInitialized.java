/*
 * Singleton DescribedComponent whose description function turns an instance ID into a
 * not-initialized message.
 */
package selrelia;

import viewmodel.DescribedComponent;

public final class SelreliaNotInitialized extends DescribedComponent {
    public static final SelreliaNotInitialized INSTANCE = new SelreliaNotInitialized();

    private SelreliaNotInitialized() {
        // The argument is cast to String, so a null ID prints as null and a non-String ID fails
        // with ClassCastException.
        super(instanceId -> describeUninitialized((String) instanceId));
    }

    /**
     * For example, "abc" gives "PlusSelreliaMobileComponent with instanceId=abc is not
     * initialized".
     */
    private static final String describeUninitialized(String instanceId) {
        return "PlusSelreliaMobileComponent with instanceId=" + instanceId + " is not initialized";
    }
}
