// Stand-in for an internal of the data-transport runtime (not served): the priority of a transport event.
package priority;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
