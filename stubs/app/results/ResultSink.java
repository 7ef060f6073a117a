// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): a banner source.
package app.results;

import app.dynamic.WrappedObject;

public interface ResultSink {
    WrappedObject loadBannerAd();
}
