// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): the reader of a font's style.
package app.graphics;

public interface FontStyleReader {
    int weightOf(Object font);

    boolean isItalic(Object font);
}
