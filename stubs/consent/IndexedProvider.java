// Stand-in for UMP's internal derived provider (UMP not served here): gives the source's object.
package consent;

public final class IndexedProvider implements Provider {

    private final Provider source;

    public IndexedProvider(Provider source, int index) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
