// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): a remote call.
package analytics;

import call.RemoteCall;

public interface AnalyticsListener extends RemoteCall {
}
