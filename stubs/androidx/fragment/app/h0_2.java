// Stand-in for a toolbar menu-provider entry (optimizer name; the toolbar's provider list is not reachable in the served appcompat).
package androidx.fragment.app;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class h0_2 {
    public Preparer a;

    public static CopyOnWriteArrayList<h0_2> providers(Toolbar toolbar) {
        return new CopyOnWriteArrayList<>();
    }

    public interface Preparer {
        void s();
    }
}
