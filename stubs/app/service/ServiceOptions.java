// Stand-in for an internal of a Play services client (not served): the client options.
package app.service;

public class ServiceOptions {
}
