// Stand-in for an ads SDK banner view handle (not served).
package app.dynamic;

public class WrappedObject {
}
