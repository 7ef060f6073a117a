// Stand-in for an internal of Firebase's JSON encoder (not served): writes one object as a single value.
package common;

import java.io.IOException;

public interface ValueEncoder {

    void encode(Object value, ValueWriter writer) throws IOException;
}
