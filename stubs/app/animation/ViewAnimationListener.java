// Stand-in for AndroidX's view animator listener adapter in the form these internals call (no view argument).
package app.animation;

public abstract class ViewAnimationListener {
    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }
}
