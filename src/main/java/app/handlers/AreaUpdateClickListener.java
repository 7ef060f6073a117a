/*
 * Handles the buttons of the area edit screen and its dialogs, one instance per button, with the
 * action code picking the branch in onClick. All branches act on state held by AreaUpdateActivity:
 * the save, delete, colour and pro dialogs, the selected colour, the task adapter and the size
 * count. The two colour branches keep three things in step: the colour swatch, the hex text and
 * the check tint of every task row. Adding a task is gated by premium status or by the size count.
 */
package app.handlers;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.res.ColorStateList;
import android.database.SQLException;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import app.common.Formats;

import app.habits.ui.TaskDetailAdapter;
import androidx.core.content.ContextCompat;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.TaskUpdateActivity;

public final class AreaUpdateClickListener implements android.view.View.OnClickListener {
	public final int action;

	public final AreaUpdateActivity activity;

	public AreaUpdateClickListener(AreaUpdateActivity areaUpdateActivity, int action) {
		this.action = action;
		this.activity = areaUpdateActivity;
	}

	@Override
	public final void onClick(View view) {
		AreaUpdateActivity areaUpdateActivity = this.activity;
	
        switch (action) {
            // Cases 4 and 5 are the two answers of the save dialog, and each dismisses the dialog
            // before acting on the screen.
            case 4:
                areaUpdateActivity.saveDialog.dismiss();
                // saved is set before navigateBack runs.
                areaUpdateActivity.saved = true;
                areaUpdateActivity.navigateBack();
                return;
            case 5:
                areaUpdateActivity.saveDialog.dismiss();
                areaUpdateActivity.checkOrSave(true);
                return;
            case 6:
                areaUpdateActivity.navigateBack();
                return;
            case 7: {
                areaUpdateActivity.checkOrSave(true);
                return;
            }
            // A new task is allowed when premium or while size is below 10. For example, a free
            // user with 9 tasks can still open the editor, but at 10 gets the pro dialog instead.
            // The task editor opens with new_object set to true.
            case 8:
                if (areaUpdateActivity.isPremium || areaUpdateActivity.size < 10) {
                    Intent intent = new Intent(areaUpdateActivity.getApplicationContext(), TaskUpdateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("new_object", true);
                    areaUpdateActivity.colorLauncher.launch(intent);
                    return;
                }
                // The isShowing check keeps a second tap from showing the dialog again. The
                // know-more button is bound again each time, so its event tag matches what opened
                // the dialog: "know_more_limit" here and "know_more_info" in case 9.
                if (areaUpdateActivity.proDialog.isShowing()) {
                    return;
                }
                areaUpdateActivity.knowMoreButton.setOnClickListener(new ModeClickListener(areaUpdateActivity, 2, "know_more_limit"));
                areaUpdateActivity.proDialog.show();
                return;
            case 9:
                if (areaUpdateActivity.proDialog.isShowing()) {
                    return;
                }
                areaUpdateActivity.knowMoreButton.setOnClickListener(new ModeClickListener(areaUpdateActivity, 2, "know_more_info"));
                areaUpdateActivity.proDialog.show();
                return;
            case 10:
                AreaUpdateActivity.showColorDialog(areaUpdateActivity);
                return;
            // Applies the picker's current colour. It becomes selectedColor, then the swatch, the
            // hex text from Formats.colorHex and the adapter's checkedTint are updated.
            // notifyDataSetChanged redraws every row with the new tint before the dialog closes.
            case 0: {
                int pickedColor = areaUpdateActivity.colorPickerView.getColor();
                areaUpdateActivity.selectedColor = pickedColor;
                areaUpdateActivity.colorView.setBackgroundTintList(ColorStateList.valueOf(pickedColor));
                areaUpdateActivity.colorEdit.setText(Formats.colorHex(areaUpdateActivity.selectedColor));
                TaskDetailAdapter taskAdapter = areaUpdateActivity.taskAdapter;
                taskAdapter.checkedTint = ColorStateList.valueOf(areaUpdateActivity.selectedColor);
                taskAdapter.notifyDataSetChanged();
                areaUpdateActivity.colorDialog.dismiss();
                return;
            }
            case 1:
                areaUpdateActivity.deleteTaskDialog.dismiss();
                return;
            case 2:
                areaUpdateActivity.deleteAreaDialog.dismiss();
                return;
            // A RemoteException, OperationApplicationException or SQLException from the delete
            // shows the generic error toast. The delete dialog is dismissed either way.
            case 3:
                try {
                    AreaUpdateActivity.deleteArea(areaUpdateActivity);
                } catch (RemoteException e) {
                    Toast.makeText(areaUpdateActivity, R.string.wrong_error, Toast.LENGTH_LONG).show();
                } catch (OperationApplicationException e) {
                    Toast.makeText(areaUpdateActivity, R.string.wrong_error, Toast.LENGTH_LONG).show();
                } catch (SQLException e) {
                    Toast.makeText(areaUpdateActivity, R.string.wrong_error, Toast.LENGTH_LONG).show();
                }
                areaUpdateActivity.deleteAreaDialog.dismiss();
                return;
            // Any other code resets the colour to the color_accent resource, with the same swatch,
            // hex text and row tint updates as case 0.
            default: {
                int accentColor = ContextCompat.getColor(areaUpdateActivity, R.color.color_accent);
                areaUpdateActivity.selectedColor = accentColor;
                areaUpdateActivity.colorView.setBackgroundTintList(ColorStateList.valueOf(accentColor));
                areaUpdateActivity.colorEdit.setText(Formats.colorHex(areaUpdateActivity.selectedColor));
                TaskDetailAdapter taskAdapter = areaUpdateActivity.taskAdapter;
                taskAdapter.checkedTint = ColorStateList.valueOf(areaUpdateActivity.selectedColor);
                taskAdapter.notifyDataSetChanged();
                areaUpdateActivity.colorDialog.dismiss();
            }
        }
	}
}
