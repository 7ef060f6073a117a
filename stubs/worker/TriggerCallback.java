// Stand-in for an internal of the measurement SDK (not served): the callback of a trigger registration.
package worker;

public class TriggerCallback {
    public Object manager;
    public Object trigger;

    @Override
    public String toString() {
        return "TriggerCallback";
    }
}
