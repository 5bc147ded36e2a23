/*
 * Frame carrying any payload, typed as NETWORK; timing, flags and serialization come from the
 * base.
 */
package analytics;

import com.flurry.sdk.ji;

public final class NetworkFrame extends AbstractFrame {

    public NetworkFrame(Payload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.NETWORK;
    }

}
