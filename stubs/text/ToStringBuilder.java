// Stand-in for an internal of a toString helper (not served): "Name{value, value}".
package text;

import androidx.appcompat.widget.v2_2;

public final class ToStringBuilder {
    private final String name;
    private final v2_2 head = new v2_2(0);
    public Object tail = head;

    public ToStringBuilder(String name, int unused) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append("{");
        String sep = "";
        for (v2_2 h = head.c; h != null; h = h.c) {
            sb.append(sep).append(h.b);
            sep = ", ";
        }
        return sb.append("}").toString();
    }
}
