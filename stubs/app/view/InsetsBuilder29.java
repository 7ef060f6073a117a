// Stand-in for an AndroidX core internal (WindowInsetsCompat builder implementation, private in the served core): the builder used on API 29.
package app.view;

public class InsetsBuilder29 extends InsetsBuilderBase {
}
