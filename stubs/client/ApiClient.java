// Stand-in for an internal of Play services' app-set-id client (not served): a connected API client.
package client;

public abstract class ApiClient {
    public abstract Object getService();
}
