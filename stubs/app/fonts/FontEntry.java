// Stand-in for a font library's font entry (not served): weight and italic flag.
package app.fonts;

public class FontEntry {
    public int weight;
    public boolean italic;
}
