/*
 * Frame carrying any payload, typed as NUM_ERRORS; timing, flags and JSON come from the base.
 */
package analytics;

import com.flurry.sdk.ji;

public final class NumErrorsFrame extends AbstractFrame {

    public NumErrorsFrame(final Payload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.NUM_ERRORS;
    }

}
