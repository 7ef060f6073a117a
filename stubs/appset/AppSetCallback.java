// Stand-in for an internal of Play services' app-set-id client (not served): the binder callback that receives the app set id and completes the task.
package appset;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class AppSetCallback extends Binder {
    public final TaskCompletionSource source;

    public AppSetCallback(TaskCompletionSource source) {
        this.source = source;
    }
}
