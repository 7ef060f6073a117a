// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): a state-release callback.
package androidx.appcompat.widget;

public interface y1_2 {
    void b();
}
