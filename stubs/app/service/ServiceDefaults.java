// Stand-in for an internal of a Play services client (not served): the default client options.
package app.service;

public final class ServiceDefaults {
    public static ServiceOptions options = new ServiceOptions();
}
