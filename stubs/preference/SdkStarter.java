// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): an async starter.
package preference;

public interface SdkStarter {
    boolean runAsync(String sdkIdentifier);
}
