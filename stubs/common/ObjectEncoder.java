// Stand-in for an internal of Firebase's JSON encoder (not served): writes the fields of one object.
package common;

import java.io.IOException;

public interface ObjectEncoder {

    void encode(Object value, ObjectWriter writer) throws IOException;
}
