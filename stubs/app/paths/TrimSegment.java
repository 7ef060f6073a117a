// Stand-in for Lottie's trim-path content values (internal): start and end in percent, offset in degrees.
package app.paths;

public class TrimSegment {
    public Float start, end, offset;
    public boolean hidden;
}
