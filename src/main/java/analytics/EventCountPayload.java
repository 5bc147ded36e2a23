/*
 * Payload of an event count plus a flag telling whether the set is complete; toJson adds both
 * after the base frame version.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for encapsulating payload that stores count of events.
 */
public final class EventCountPayload extends BasePayload {
    public final int count;
    public final boolean complete;

    public EventCountPayload(final int count, final boolean complete) {
        super();

        this.count = count;
        this.complete = complete;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();

        json.put("fl.event.count", count);
        // The flag is written as a JSON boolean, not a number.
        json.put("fl.event.set.complete", complete);

        return json;
    }

}
