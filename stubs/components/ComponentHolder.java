// Stand-in for Firebase's component registration (not served): holds the factory.
package components;

public class ComponentHolder {
    public final ComponentFactory factory;

    public ComponentHolder(ComponentFactory factory) {
        this.factory = factory;
    }
}
