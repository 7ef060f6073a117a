// Stand-in for UMP's internal request loader (UMP not served here): c runs the consent request task on the main thread.
package g5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class c1_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public final Executor c = handler::post;
}
