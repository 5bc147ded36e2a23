/*
 * Callback that receives batches of reports as a raw list, then a completion signal.
 */
package analytics;

import java.util.List;

public interface ReportListener {

    void onReports(List reports);

    void onComplete();

}
