// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): accessibility dismiss command.
package launch;

import android.view.View;

public interface DismissCommand {
    boolean dismissView(View view);
}
