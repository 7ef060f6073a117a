// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): an accessibility command on a view.
package app.accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
