/*
 * Shared base for frames: the constructor stamps wall-clock time and time since boot, stores the
 * payload and marks the frame enabled, and the final getters expose these values. Serialization is
 * handed to the payload's toJson.
 */
package analytics;

import android.os.SystemClock;

import org.json.JSONException;

/**
 * Base class for all frame types.
 */
public abstract class AbstractFrame implements Frame {
    private long timestamp;
    private long elapsedTime;
    private Payload payload;
    private boolean enabled;

    public AbstractFrame(final Payload payload) {
        // Capture timestamp at creation
        this.timestamp = System.currentTimeMillis();

        // Capture elapsed time (since last reboot) at creation
        this.elapsedTime = SystemClock.elapsedRealtime();

        this.payload = payload;
        this.enabled = true;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public final String toJsonString() {
        try {
            return payload.toJson().toString();
        } catch (JSONException e) {
            // A JSONException is printed and turned into an empty string, so callers never receive
            // the exception.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final Payload getPayload() {
        return payload;
    }

    @Override
    public final byte getFlags() {
        // The high bit is always set and the low bit marks a disabled frame, so enabled gives 0x80
        // and disabled gives 0x81.
        return (byte) (0x80 | (enabled ? 0 : 1));
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

}
