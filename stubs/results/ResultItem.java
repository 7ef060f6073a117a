// Stand-in for a library result entry (not served): a value.
package results;

public class ResultItem {
    public Object value;

    public Object getValue() {
        return value;
    }
}
