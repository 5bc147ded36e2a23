package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base interface that every payload type should implement. Serializes the payload to a JSONObject.
 */
public interface Payload {
    JSONObject toJson() throws JSONException;
}
