// Stand-in for a UMP listener that holds its owner (UMP not served here).
package holders;

public class OwnerHolder {

    public Object owner;
}
