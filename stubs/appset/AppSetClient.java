// Stand-in for an internal of Play services' app-set-id client (not served): the app-set-id client.
package appset;

import client.ApiClient;

public abstract class AppSetClient extends ApiClient {
}
