package daily.habits.tracker.backup;

/** A file's display name and size in bytes. */
public final class FileInfo {
    public final String name;
    public final long size;

    public FileInfo(String name, long size) {
        this.name = name;
        this.size = size;
    }
}
