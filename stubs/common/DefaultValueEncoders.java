// Stand-in for the default value encoders Firebase's JSON encoder registers for String and Boolean (not served); put them in the value encoder map.
package common;

public final class DefaultValueEncoders {

    public static final ValueEncoder STRING = (value, writer) -> writer.valueString((String) value);

    public static final ValueEncoder BOOLEAN = (value, writer) -> writer.valueBoolean((Boolean) value);
}
