// Stand-in for the kind of platform fact asked of Firebase's version provider (not served): 19 target SDK, 20 minimum SDK, 21 device type, other installer.
package platform;

public class PlatformType {
    public final int kind;

    public PlatformType(int kind) {
        this.kind = kind;
    }
}
