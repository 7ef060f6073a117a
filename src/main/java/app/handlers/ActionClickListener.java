/*
 * Handles clicks for two screens, picking its behavior from the action number fixed at
 * construction. Actions 0 and 1 expect a SendActivity: 0 goes back, and 1 builds a report e-mail
 * with device and app details and hands it to a mail app. Any other number expects an
 * IntroActivity: it schedules the daily notification at the saved time and opens
 * PremiumIntroActivity.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.common.Formats;
import app.common.StringHelpers;

import daily.habits.tracker.IntroActivity;
import daily.habits.tracker.PremiumIntroActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.SendActivity;
import daily.habits.tracker.notifications.AlarmReceiver;
import settings.handlers.AppPreferences;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The activity must be of the type that branch casts to, or the
     * cast throws ClassCastException.
     */
    public final int action;
    public final SubscriptionBaseActivity activity;

    public ActionClickListener(SubscriptionBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((SendActivity) this.activity).navigateBack();
                return;
            case 1: {
                SendActivity sendActivity = (SendActivity) this.activity;
                // When offline, no intent is built and only a long toast is shown.
                boolean hasInternetConnection = Formats.isOnline(sendActivity);

                if (hasInternetConnection) {
                    // Build suffix: a premium user gets ".sub.1" when isSub1 is set, else ".sub.2"
                    // when isSub2 is set. Non-premium users, and premium users with neither flag
                    // set, keep ".base".
                    String suffix = ".base";
                    if (sendActivity.isPremium) {
                        if (sendActivity.isSub1) {
                            suffix = ".sub.1";
                        } else if (sendActivity.isSub2) {
                            suffix = ".sub.2";
                        }
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append(sendActivity.messageInput.getText().toString());
                    builder.append("\n\n").append(sendActivity.getString(R.string.label_system_information)).append("\n");
                    builder.append("Android SDK: ").append(Build.VERSION.SDK_INT).append(" (").append(Build.VERSION.RELEASE).append(")\n");
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;

                    // The manufacturer is prefixed only when the model does not already start with
                    // it. For example, maker "ABC" with model "XY 5" gives "ABC" + spacer + "XY
                    // 5", while model "ABC XY 5" is used as it is.
                    builder.append("Device: ").append(!model.startsWith(manufacturer) ? StringHelpers.concat(manufacturer, sendActivity.getString(R.string.spec_space), model) : model).append("\n");
                    builder.append("App: ").append(sendActivity.getPackageName()).append(suffix).append(sendActivity.getString(R.string.spec_space)).append("9 (1.0.8)");
                    String mailBody = builder.toString();

                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    // An ACTION_SENDTO intent with a bare mailto: URI matches only e-mail apps.
                    // Recipient, subject and body travel as extras.
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendActivity.getString(R.string.report_email)});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, sendActivity.getString(R.string.drawer_item_report));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);

                    // If no app can handle the intent, the click does nothing and shows no
                    // message.
                    if (emailIntent.resolveActivity(sendActivity.getPackageManager()) != null) {
                        sendActivity.startActivity(emailIntent);
                    }
                } else {
                    Toast.makeText(sendActivity, sendActivity.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                IntroActivity activity = (IntroActivity) this.activity;

                // Falls back to "10:00" when no time has been saved.
                String time = AppPreferences.getInstance(activity).prefs.getString("PREF_NOTIFICATION_TIME", "10:00");
                AlarmReceiver.scheduleAlarm(activity, "ALARM_ACTION_DAILY_NOTIFICATION", time);

                Intent premiumIntent = new Intent(activity.getApplicationContext(), PremiumIntroActivity.class);
                activity.startActivity(premiumIntent);
                break;
            }
        }
    }
}
