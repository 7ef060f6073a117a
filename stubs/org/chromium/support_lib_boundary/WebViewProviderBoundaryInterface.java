// Stand-in for androidx.webkit's boundary interfaces (not served): one WebView's provider.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
