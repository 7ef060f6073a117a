/*
 * Callbacks for the main screen: it takes the result of the task-value screen, handles the
 * toolbar's message and restore items, and steps through the tutorial showcase. A returned value
 * is first saved through saveTaskResult, and only on success is it pushed into the progress
 * display. A failed save shows a toast and stops there. The restore item moves the pagers back to
 * maxDate.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.SQLException;
import android.os.RemoteException;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import app.common.Formats;

import daily.habits.tracker.MainActivity;
import daily.habits.tracker.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class MainActivityCallbacks implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
   public final MainActivity activity;

   public MainActivityCallbacks(MainActivity mainActivity) {
      this.activity = mainActivity;
   }

   /**
    * Advances selectedPosition by one per call. The follow-up runs only on the call where the index
    * equals showcaseViews.size(). For example, with 3 views and a start of 0, the third call
    * triggers it. With an empty list and a non-negative index it never triggers.
    */
   public final void onTutorialStepDismissed() {
      MainActivity mainActivity = this.activity;
      int count = mainActivity.selectedPosition + 1;
      mainActivity.selectedPosition = count;
      if (count == mainActivity.showcaseViews.size()) {
         mainActivity.showcaseViews.clear();
         // Once the last showcase view is done, the notification prompt comes first. The rate path
         // is tried only when no prompt is due.
         if (mainActivity.shouldShowNotificationPrompt()) {
            mainActivity.checkNotificationPermission();
         } else {
            if (mainActivity.shouldShowRateDialog()) {
               mainActivity.startBillingConnection(true);
            }

         }
      }
   }

   @Override
   public void onActivityResult(Object obj) {
      ActivityResult result = (ActivityResult) obj;
      MainActivity mainActivity = this.activity;
      // Any other result leaves everything untouched.
      if (result.getResultCode() == Activity.RESULT_OK) {
         Intent intent = result.getData();
         intent.getIntExtra("id_holder", 0);
         int indexHolder = intent.getIntExtra("index_holder", 0);
         int id = intent.getIntExtra("id", 0);
         int index = intent.getIntExtra("index", 0);
         String date = intent.getStringExtra("date");
         // A missing task_value counts as 1.0.
         double value = intent.getDoubleExtra("task_value", 1.0D);
         int valueType = intent.getIntExtra("task_value_type", 0);
         String valueUnit = intent.getStringExtra("task_value_unit");
         boolean flag = intent.getBooleanExtra("flag", false);
         int message = R.string.wrong_error;

         try {
            mainActivity.saveTaskResult(id, date, value);
         } catch (RemoteException e) {
            message = R.string.wrong_error;
            Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
            return;
         } catch (OperationApplicationException e) {
            message = R.string.wrong_error;
            Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
            return;
         } catch (SQLException e) {
            // A database error is reported with the already_exists message, unlike the other two
            // failures, which show the generic error.
            message = R.string.already_exists;
            Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
            return;
         }

         // The date extra must be in yyyy-MM-dd form; parse throws otherwise. This progress update
         // runs only when the save went through.
         LocalDate localDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
         mainActivity.updateTaskProgress(localDate, indexHolder, id, index, value, valueType, valueUnit, flag);
      }

   }

   @Override
   public boolean onMenuItemClick(MenuItem menuItem) {
      MainActivity mainActivity = this.activity;
      int itemId = menuItem.getItemId();
      if (itemId != R.id.action_message) {
         if (itemId != R.id.action_restore) {
            return false;
         } else {
            int panelMode;
            // Panel mode 1 means the panel was not collapsed. Only then is a MainActivityTask
            // posted 500 ms later, after the pager move has been started.
            if (mainActivity.slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED) {
               panelMode = 2;
            } else {
               panelMode = 1;
            }

            // If either pager is missing nothing moves, yet the item still counts as handled.
            if (mainActivity.weekPager != null && mainActivity.dayPager != null) {
               mainActivity.selectedDate = mainActivity.maxDate;
               mainActivity.scrollToSelectedDate(false);
               // pager positions are offset by 50000 from the base date
               int position = Formats.daysBetween(mainActivity.baseDate, mainActivity.selectedDate) + 50000;
               if (position != mainActivity.dayPager.getCurrentItem()) {
                  mainActivity.isDateSelected = true;
                  mainActivity.dayPager.setCurrentItem(position, true);
               }

               if (panelMode == 1) {
                  mainActivity.slidingLayout.postDelayed(new MainActivityTask(mainActivity, 0), 500L);
               }
            }

            return true;
         }
      } else {
         MainActivity.openMessagesScreen(mainActivity);
         return true;
      }
   }
}
