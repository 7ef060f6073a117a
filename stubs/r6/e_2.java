// Stand-in for UMP's ConsentRequestParameters and its Builder under the optimizer's name (UMP not served here).
package r6;

public final class e_2 {

    // The consent debug settings.
    public Object c;

    public e_2() {
    }

    public e_2(e_2 builder) {
        this.c = builder.c;
    }
}
