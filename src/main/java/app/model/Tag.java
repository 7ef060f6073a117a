/*
 * Pairs a fixed label with a fixed integer weight; only the label has a getter.
 */
package app.model;

public final class Tag
{
    public final String label;
    public final int weight;

    public Tag(String label, int weight)
    {
        this.weight = weight;
        this.label = label;
    }

    public final String getLabel()
    {
        return label;
    }
}
