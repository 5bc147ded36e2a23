/*
 * Frame that carries any payload and reports its type as EVENTS_SUMMARY.
 */
package analytics;

import com.flurry.sdk.ji;

public final class EventsSummaryFrame extends AbstractFrame
{

    public EventsSummaryFrame(final Payload payload)
    {
        super(payload);
    }

    @Override
    public final ji getType()
    {
        return ji.EVENTS_SUMMARY;
    }

}
