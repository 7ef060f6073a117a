// Stand-in for an AndroidX core internal (WindowInsetsCompat builder implementation, private in the served core): the builder used on API 30 and up.
package app.view;

public class InsetsBuilder30 extends InsetsBuilder29 {
}
