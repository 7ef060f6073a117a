// Stand-in for Okio's Source (Okio is not a served main dependency): something that moves bytes into a buffer.
package app.io.stream;

import java.io.IOException;

public interface ReadableSource {

    /** Moves up to byteCount bytes into sink; -1 at the end of data. */
    long read(Buffer sink, long byteCount) throws IOException;
}
