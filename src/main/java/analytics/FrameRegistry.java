/*
 * Lazily created singleton; the synchronized getter yields one instance across threads, and it
 * holds no state.
 */
package analytics;

public final class FrameRegistry {
    private static FrameRegistry instance;

    private FrameRegistry() {
    }

    public static synchronized FrameRegistry getInstance() {
        if (instance == null) {
            instance = new FrameRegistry();
        }
        return instance;
    }


}
