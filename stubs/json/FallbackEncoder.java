// Stand-in for an internal of Firebase's JSON encoder (not served): the encoder used for a type nothing else handles.
package json;

import common.EncodingException;
import common.ObjectEncoder;
import common.ObjectWriter;

public class FallbackEncoder implements ObjectEncoder {

    @Override
    public void encode(Object value, ObjectWriter writer) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
