// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here); no ad is ever shown, so it is never called.
package callbacks;

public abstract class FullScreenCallback {

    public void onDismissed() {
    }

    public void onShowFailed() {
    }
}
