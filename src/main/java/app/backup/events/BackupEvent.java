package app.backup.events;

/** Posted from a backup file's menu: action 1 import, 2 share, 3 delete, on fileName. */
public final class BackupEvent {
    public final int action;
    public final String fileName;

    public BackupEvent(int action, String fileName) {
        this.action = action;
        this.fileName = fileName;
    }
}
