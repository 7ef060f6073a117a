// Stand-in for UMP's internal consent form view provider (UMP not served here): no form view is ever built.
package consent;

public final class FormViewProvider implements Provider {

    public FormViewProvider(Provider base, Provider source, Provider handler, Provider executor, DelegatingProvider controller, Provider settings) {
    }

    @Override
    public Object get() {
        return null;
    }
}
