// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): an action mode session.
package app.mode;

public class ModeSession {
}
