// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): a provider.
package androidx.appcompat.widget;

public interface m1_2 {
    Object get();
}
