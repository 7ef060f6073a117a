// Stand-in for an internal of the data-transport runtime (not served): a provider of one value.
package inject;

public interface Provider {
    Object get();
}
