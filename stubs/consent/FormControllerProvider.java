// Stand-in for UMP's internal consent form controller factory (UMP not served here).
package consent;

public final class FormControllerProvider implements Provider {

    public FormControllerProvider(Provider source, FormViewProvider viewProvider) {
    }

    @Override
    public Object get() {
        return new FormController();
    }
}
