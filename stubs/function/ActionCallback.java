// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): a function.
package function;

public interface ActionCallback {
    Object apply(Object input);
}
