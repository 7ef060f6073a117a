// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): a reader of priority and enabled state.
package providers;

public interface ConfigProvider {
    int getPriorityValue(Object item);

    boolean isEnabled(Object item);
}
