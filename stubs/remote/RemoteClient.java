// Stand-in for an internal of Play services' app-set-id client (not served): the client of a remote service.
package remote;

import client.ApiClient;

public abstract class RemoteClient extends ApiClient {
}
