/*
 * Frame that accepts only a LocalePayload and reports its type as LOCALE.
 */
package analytics;

import com.flurry.sdk.ji;

public final class LocaleFrame extends AbstractFrame {

    public LocaleFrame(LocalePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() { return ji.LOCALE; }
}
