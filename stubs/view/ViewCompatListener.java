// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): declares nothing.
package view;

public interface ViewCompatListener {
}
