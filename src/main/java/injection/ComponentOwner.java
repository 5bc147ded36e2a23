/*
 * Returns Object, so callers cast the component to the injector they expect.
 */
package injection;

/** Holds the component that injects the objects living under it. */
public interface ComponentOwner {
    Object getComponent();
}
