/*
 * Payload describing a session: its id, start and end times, and a state code, serialized on top
 * of the base frame version.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionDataPayload extends BasePayload {
    public final long id;
    public final long startTime;
    public final long endTime;
    public final int state;


    /**
     * The implicit base constructor call leaves frameVersion at 1.
     */
    public SessionDataPayload(long id, long startTime, long endTime, int state) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.state = state;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();

        json.put("fl.session.id", id);

        json.put("fl.session.elapsed.start.time", startTime);

        // Only include the end time when it is not before the start time.
        if (endTime >= startTime) {
            // With start 5000 and end 4000 the key is left out; an end of 5000 or later is
            // written.
            json.put("fl.session.elapsed.end.time", endTime);
        }

        json.put("fl.session.id.current.state", state);

        return json;
    }

}
