// Stand-in for Firebase's component container (not served; optimizer name): hands out a component by its class.
package androidx.appcompat.widget;

public interface o3_2 {
    Object b(Class type);
}
