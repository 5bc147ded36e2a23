/*
 * Builds session frames: the private constructor forces use of create, which wraps the arguments
 * in a SessionDataPayload, with lastTime becoming the end time, and types the frame as SESSION_ID.
 */
package analytics;

import com.flurry.sdk.ji;

/**
 * Frame that wraps a {@link SessionDataPayload}.
 */
public final class SessionIdFrame extends AbstractFrame {

    private SessionIdFrame(final Payload payload) {
        super(payload);
    }

    public static SessionIdFrame create(long id, long startTime, long lastTime, int state) {
        SessionDataPayload sessionDataPayload = new SessionDataPayload(id, startTime, lastTime,
                state);
        return new SessionIdFrame(sessionDataPayload);
    }

    @Override
    public final ji getType() {
        return ji.SESSION_ID;
    }

}
