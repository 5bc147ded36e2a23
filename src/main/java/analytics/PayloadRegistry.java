/*
 * Stateless singleton created on first call; the getter is synchronized so concurrent first calls
 * still share one instance.
 */
package analytics;

public final class PayloadRegistry {

    private static PayloadRegistry instance;

    private PayloadRegistry() {
    }

    public static synchronized PayloadRegistry getInstance() {
        if (instance == null) {
            instance = new PayloadRegistry();
        }
        return instance;
    }
}
