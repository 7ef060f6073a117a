// Stand-in for UMP's consent-update listeners under the optimizer's name (UMP not served here): holds the owner (see holders.OwnerHolder).
package r0;

public final class c_2 extends holders.OwnerHolder {

    public final int kind;

    public c_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
