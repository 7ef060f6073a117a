// Stand-in for an internal of a Play services client (not served): the handle of a service with its options.
package app.service;

public class ServiceHandle {
    public final ServiceSpec spec;
    public final ServiceOptions options;

    public ServiceHandle(ServiceSpec spec, ServiceOptions options) {
        this.spec = spec;
        this.options = options;
    }
}
