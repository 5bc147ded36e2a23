/*
 * Contract for components that can be started and stopped.
 */
package analytics;

public interface Lifecycle {
    void start();
    void stop();
}
