/*
 * Holds one message's title, text, list position and enabled flag, all fixed at construction.
 */
package app.messages.ui;

public final class MessageRecord {

    public final int  position;
    public final String title;
    public final String text;
    public final boolean enabled;

    public MessageRecord(String title, int position, String text, boolean enabled) {
        this.position = position;
        this.title = title;
        this.text = text;
        this.enabled = enabled;
    }
}
