// Stand-in for an internal of Play services' app-set-id client (not served): a remote call run against the connected service.
package call;

public interface RemoteCall {
}
