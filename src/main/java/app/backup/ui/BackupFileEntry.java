/*
 * Immutable record describing one backup file in the list: its name, its path, its timestamp and
 * its size in bytes, all set once by the constructor.
 */
package app.backup.ui;

import java.time.LocalDateTime;

public final class BackupFileEntry {

    public final String fileName, filePath;
    public final LocalDateTime dateTime;
    public final long sizeBytes;

    public BackupFileEntry(String name, String path, LocalDateTime dateTime, long sizeBytes) {
        this.fileName = name;
        this.filePath = path;
        this.dateTime = dateTime;
        this.sizeBytes = sizeBytes;
    }
}
