/*
 * Starts an analytics session without contacting a server. Builder.initialize stores the
 * application context, takes one elapsed-realtime reading as both the session's start and end, and
 * builds a session frame and a locale frame from the default locale. With debug on, the agent
 * details and each frame's JSON are written under this tag.
 */
package analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Entry point of the analytics package: starts a session. The analytics server is not called. */
public final class AnalyticsSdk {
    private static final String TAG = "AnalyticsSdk";
    private static final int SESSION_STARTED = 1;

    private AnalyticsSdk() {
    }

    public static final class Builder {
        private boolean debug;

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Keeps the context and builds the session and locale frames; debug logs them. */
        public void initialize(Context context, String apiKey) {
            ContextProvider.init(context);
            long start = SystemClock.elapsedRealtime();
            Locale locale = Locale.getDefault();
            // The same start value is passed as both elapsed times. The rules test shows that an
            // end equal to the start is written to the session JSON, while an end earlier than the
            // start is left out.
            List<Frame> frames = Arrays.asList(
                    SessionIdFrame.create(System.currentTimeMillis(), start, start, SESSION_STARTED),
                    new LocaleFrame(new LocalePayload(locale.getLanguage(), locale.getCountry())));
            if (debug) {
                AgentInfo info = AgentInfo.getInstance();
                Log.d(TAG, "initialize(" + apiKey + "), agent:" + info.agentVersion
                        + ", version:" + info.getVersionName());
                for (Frame frame : frames) {
                    Log.d(TAG, frame.getType() + " " + frame.toJsonString());
                }
            }
        }
    }
}
