// Stand-in for UMP's internal component (UMP not served here): the providers the consent form loader reads.
package consent;

import android.app.Activity;
import android.content.Context;

public final class ConsentComponent {

    public final Provider stateProvider;
    public final Provider formLoaderProvider;
    public final Provider baseProvider;
    public final Provider handlerProvider;
    public final Provider executorProvider;
    public final Provider settingsProvider;
    public final Provider storeProvider;

    private ConsentComponent(Context context) {
        final FormLoader formLoader = new FormLoader(new ComponentHolder(this));
        this.stateProvider = () -> ConsentState.current;
        this.formLoaderProvider = () -> formLoader;
        this.baseProvider = () -> context;
        this.handlerProvider = () -> MainThread.handler;
        this.executorProvider = () -> (java.util.concurrent.Executor) MainThread.handler::post;
        this.settingsProvider = () -> null;
        this.storeProvider = () -> null;
    }

    public static ConsentComponent from(Activity activity) {
        return new ConsentComponent(activity.getApplicationContext());
    }
}
