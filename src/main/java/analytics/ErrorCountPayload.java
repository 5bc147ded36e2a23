/*
 * Payload holding an error count, serialized as the base version key plus the count under its own
 * key.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorCountPayload extends BasePayload {
    public final int count;

    public ErrorCountPayload(final int count) {
        super();
        this.count = count;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();

        json.put("fl.error.count", count);

        return json;
    }

}
