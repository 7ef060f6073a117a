// Stand-in for androidx.webkit's boundary interfaces (not served): the WebView statics.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
