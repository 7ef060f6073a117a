// Stand-in for an internal of a Play services client (not served): the source of a service.
package app.service;

public class ServiceSource {
}
