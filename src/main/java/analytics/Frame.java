/*
 * Contract for frames: a type, creation times, a payload with its JSON form, and flag bits.
 */
package analytics;

import com.flurry.sdk.ji;

/**
 * Interface for all frame/container types.
 */
public interface Frame {

    ji getType();

    long getTimestamp();

    long getElapsedTime();

    String toJsonString();

    Payload getPayload();

    byte getFlags();

    boolean isEnabled();
}
