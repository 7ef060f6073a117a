// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): declares nothing.
package app.events;

public interface EventCallback {
}
