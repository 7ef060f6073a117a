// Stand-in for an internal of Firebase's JSON encoder (not served): names one field of an encoded object.
package common;

public final class FieldDescriptor {

    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }
}
