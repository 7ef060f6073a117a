// Stand-in for Google Mobile Ads' FullScreenContentCallback under the optimizer's name (not served here): g() = dismissed, h() = failed to show.
package h;

public abstract class a_2 {

    public void g() {
    }

    public void h() {
    }
}
