/*
 * Click handler for one button of one backup row. On click it reads the entry at the stored
 * position from the adapter's items and posts a BackupEvent on the default EventBus carrying that
 * entry's file name, with an event code chosen by the action.
 */
package app.backup.ui;

import android.view.View;

import app.habits.ui.IntroBackupAdapter;
import app.backup.events.BackupEvent;

import org.greenrobot.eventbus.EventBus;

public final class BackupShareActionListener implements View.OnClickListener {

    public final IntroBackupAdapter adapter;
    public final int action, position;

    public BackupShareActionListener(IntroBackupAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Posts the file name of the clicked entry with an event code for the pressed button
        switch (action) {
            // Action 0 becomes code 1, action 1 becomes code 2 and any other action becomes code
            // 3. The position is fixed at construction, so whatever item sits there at click time
            // is used, and that item must be a BackupFileEntry or the cast throws.
            case 0 -> EventBus.getDefault().post(new BackupEvent(1, ((BackupFileEntry) adapter.items.get(position)).fileName));
            case 1 -> EventBus.getDefault().post(new BackupEvent(2, ((BackupFileEntry) adapter.items.get(position)).fileName));
            default -> EventBus.getDefault().post(new BackupEvent(3, ((BackupFileEntry) adapter.items.get(position)).fileName));
        }
    }
}
