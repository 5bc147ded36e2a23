/*
 * Frame carrying any payload, typed as REPORTING; everything else is inherited.
 */
package analytics;

import com.flurry.sdk.ji;

public final class ReportingFrame extends AbstractFrame {

    public ReportingFrame(Payload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.REPORTING;
    }

}
