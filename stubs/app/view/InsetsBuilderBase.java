// Stand-in for an AndroidX core internal (WindowInsetsCompat builder implementation, private in the served core): the builder used below API 29.
package app.view;

public class InsetsBuilderBase {
    public SystemInsets insets = new SystemInsets(0, 0, 0, 0);
}
