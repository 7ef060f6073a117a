// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): a provider.
package app.service;

public interface ServiceProvider {
    Object provide();
}
