// Stand-in for UMP's internal caching provider (UMP not served here): the wrapped provider is asked once.
package consent;

public final class CachedProvider implements Provider {

    private final Provider source;
    private Object value;
    private boolean done;

    private CachedProvider(Provider source) {
        this.source = source;
    }

    public static Provider wrap(Provider source) {
        return new CachedProvider(source);
    }

    @Override
    public synchronized Object get() {
        if (!done) {
            value = source.get();
            done = true;
        }
        return value;
    }
}
