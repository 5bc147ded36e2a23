/*
 * Base payload whose toJson starts every object with the frame version key; subclasses call it
 * first, then add their own keys.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type for payloads; serializes the frame version.
 */

public abstract class BasePayload implements Payload {

    protected int frameVersion = 1;

    public BasePayload() {
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("fl.frame.version", frameVersion);
        return json;
    }

}
