// Stand-in for an internal of a Play services client (not served): the description of a service.
package app.service;

public class ServiceSpec {
}
