// Stand-in for an internal of Firebase's JSON encoder (not served): the value sink a ValueEncoder writes to.
package common;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter valueBoolean(boolean value) throws IOException;

    ValueWriter valueString(String value) throws IOException;
}
