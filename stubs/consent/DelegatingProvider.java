// Stand-in for UMP's internal delegating provider (UMP not served here): delegate is set once, after construction.
package consent;

public final class DelegatingProvider implements Provider {

    public Provider delegate;

    @Override
    public Object get() {
        return delegate.get();
    }
}
