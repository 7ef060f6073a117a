// Stand-in for an internal of Firebase's JSON encoder (not served): the field sink an ObjectEncoder writes to.
package common;

import java.io.IOException;

public interface ObjectWriter {

    ObjectWriter add(FieldDescriptor field, Object value) throws IOException;

    ObjectWriter addLong(FieldDescriptor field, long value) throws IOException;
}
