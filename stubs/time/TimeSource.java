// Stand-in for an internal of the data-transport runtime (not served): a clock.
package time;

public interface TimeSource {
    long getTime();
}
