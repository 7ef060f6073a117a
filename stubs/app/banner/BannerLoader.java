// Stand-in for the ads SDK's banner loader (not served): the request never fills, so the result unwraps to null.
package app.banner;

import android.content.Context;
import android.os.Bundle;

public class BannerLoader {
    public Context context;

    public Response requestAd(Context context, Object size, String format, Object adUnit, Object listener, Bundle extras) {
        return new Response();
    }

    public static final class Response {
        public final Result result = new Result();
    }

    public static final class Result {
        public Object unwrap() {
            return null;
        }
    }
}
