// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): the WebView provider factory of androidx.webkit (not served).
package webkit;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewFactory {
    String[] getFeatures();

    StaticsBoundaryInterface getStatics();

    WebViewProviderBoundaryInterface createWebView(WebView view);
}
