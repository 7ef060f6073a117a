// Stand-in for UMP's internal component holder (UMP not served here).
package consent;

public final class ComponentHolder {

    public final ConsentComponent component;

    public ComponentHolder(ConsentComponent component) {
        this.component = component;
    }
}
