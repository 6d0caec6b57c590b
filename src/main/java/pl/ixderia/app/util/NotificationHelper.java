/*
 * Builds and posts the app's notifications through the system NotificationManager. The constructor
 * reads four channel titles from resources and then calls createChannels, which on Android O and
 * later registers the four channels whose ids the show methods pass to their builders.
 * showProgressNotification keeps its builder in progressBuilder, and updateProgressNotification
 * reuses it, so the update method needs the show method to have run first. Unread, clipboard and
 * progress notices use fixed ids 10, 20 and 40, so each new one replaces the last; protection
 * notices get random ids.
 */
package pl.ixderia.app.util;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import java.util.Random;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavDeepLinkBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import pl.ixderia.app.MainActivity;
import pl.ixderia.app.R;
import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.view.ParcelResultActivity;

public class NotificationHelper {

    private NotificationManager notificationManager;
    /**
     * Null until showProgressNotification runs; updateProgressNotification dereferences it without
     * a check.
     */
    private NotificationCompat.Builder progressBuilder;

    private Context context;
    private AppPreferences preferences;
    private CarrierDataRxDao database;

    /**
     * Channel names, read once here because createChannels uses them.
     */
    private String newEntryTitle;
    private String clipboardTitle;
    private String protectionTitle;
    private String progressTitle;

    public NotificationHelper(Context context, AppPreferences preferences, CarrierDataRxDao database) {
        this.context = context;
        this.preferences = preferences;
        this.database = database;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        newEntryTitle = this.context.getString(R.string.settings_new_entry_notification);
        clipboardTitle = this.context.getString(R.string.settings_clipboard_monitor_notification);
        protectionTitle = this.context.getString(R.string.settings_protection_notification);
        progressTitle = this.context.getString(R.string.settings_progressbar_notification);

        // Must come after the titles are assigned, since the channels take them as names.
        createChannels();
    }

    /**
     * nextInt(8999) gives 0 to 8998, so the id falls in 1000 to 9998, clear of the fixed ids 10,
     * 20 and 40.
     */
    private int randomNotificationId() {
        return new Random().nextInt(8999) + 1000;
    }

    @SuppressLint("CheckResult")
    public void showUnreadNotification() {
        // The count is queried on the io scheduler and the notice is built on the main thread; the
        // returned Disposable is not kept.
        database.countCarriers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countUnread -> {
                    // A zero count posts nothing and leaves any earlier notice with id 10 as it
                    // is.
                    if(countUnread == 0) {
                        return;
                    }

                    // Tapping the notice opens nav_unread_parcels_list inside nav_graph through a
                    // deep link.
                    NavDeepLinkBuilder navBuilder = new NavDeepLinkBuilder(context);
                    navBuilder.setGraph(R.navigation.nav_graph);
                    navBuilder.setDestination(R.id.nav_unread_parcels_list);
                    PendingIntent pendingIntent = navBuilder.createPendingIntent();

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                            "unread_notification_channel_id");
                    builder.setColor(ContextCompat.getColor(context, R.color.colorNotification));
                    builder.setSmallIcon(R.drawable.ic_stat_a);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    builder.setContentIntent(pendingIntent);
                    builder.setAutoCancel(true);

                    // With 3 unread the title is the updated string, a space, and 3.
                    builder.setContentTitle(context.getString(R.string.update_notify_updated) + " " + String.valueOf(countUnread));
                    builder.setContentText(context.getString(R.string.update_notify_click_to_view));

                    // On Android O and later the channel's own light and sound settings take
                    // precedence over these builder calls.
                    if(preferences.isLedNotifications()) {
                        builder.setLights(0xff6600, 500, 500);
                    }

                    // Uri.parse throws NullPointerException on null, so the preference must return
                    // a non-null string.
                    builder.setSound(Uri.parse(preferences.getSoundNotificationUri()));

                    notificationManager.notify(10, builder.build());
                });


    }

    public void showProgressNotification(int progressMax) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        // A fresh action makes each intent unequal to earlier ones, so request code 3 yields a new
        // PendingIntent instead of updating an old one.
        resultIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "progress_notification_channel_id");
        builder.setContentTitle(context.getString(R.string.update_downloading_data));
        // The counter starts at 0, so a run of 25 shows 0/25.
        builder.setContentText("0/" + progressMax);
        builder.setColor(ContextCompat.getColor(context, R.color.colorNotification));
        builder.setSmallIcon(R.drawable.ic_anim_load);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // Ongoing keeps the user from swiping the notice away while the update runs.
        builder.setOngoing(true);
        builder.setContentIntent(pendingIntent);
        builder.setProgress(progressMax, 0, false);

        // Kept so updateProgressNotification can change the bar and text in place.
        progressBuilder = builder;

        notificationManager.notify(40, progressBuilder.build());
    }

    private void createChannels() {
        // Channels exist only from API 26; below it NotificationCompat ignores the channel id
        // given to the builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            NotificationChannel unreadChannel = new NotificationChannel("unread_notification_channel_id",
                    newEntryTitle, NotificationManager.IMPORTANCE_HIGH);

            unreadChannel.enableLights(preferences.isLedNotifications());
            unreadChannel.setLightColor(0xff6600);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(unreadChannel);

            NotificationChannel clipboardChannel = new NotificationChannel("clipboard_notification_channel_id",
                    clipboardTitle, NotificationManager.IMPORTANCE_LOW);

            // Clearing the sound makes the low-importance clipboard channel silent; the progress
            // channel below is silenced the same way.
            clipboardChannel.setSound(null, null);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(clipboardChannel);

            NotificationChannel protectionChannel = new NotificationChannel("protection_time_notification_channel_id",
                    protectionTitle, NotificationManager.IMPORTANCE_HIGH);

            protectionChannel.enableLights(preferences.isLedNotifications());
            protectionChannel.setLightColor(0xff6600);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(protectionChannel);

            NotificationChannel progressChannel = new NotificationChannel("progress_notification_channel_id",
                    progressTitle, NotificationManager.IMPORTANCE_LOW);

            progressChannel.setSound(null, null);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(progressChannel);

        }
    }

    public void showClipboardNotification(String trackingNumber) {
        Intent clipboardIntent = new Intent(context, MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent for request code 1 and
        // makes a new one.
        PendingIntent pendingClipboardIntent = PendingIntent.getActivity(context,1, clipboardIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "clipboard_notification_channel_id");
        builder.setColor(ContextCompat.getColor(context, R.color.colorNotification));
        builder.setSmallIcon(R.drawable.ic_stat_a);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentIntent(pendingClipboardIntent);
        builder.setAutoCancel(true);

        builder.setContentTitle(context.getString(R.string.clipboard_monitor_number_detected));
        // The tracking number is formatted into the resource string as its argument.
        builder.setContentText(context.getString(R.string.clipboard_monitor_add_number, trackingNumber));

        notificationManager.notify(20, builder.build());

    }

    /**
     * days is passed as an int into the protection_time_notify format.
     */
    @SuppressLint("StringFormatMatches")
    public void showProtectionNotification(String name, String trackingNumber, int days) {
        // The tap opens ParcelResultActivity with the tracking number in the TRACKING_NUMBER
        // extra.
        Intent resultIntent = new Intent(context, ParcelResultActivity.class);
        resultIntent.putExtra("TRACKING_NUMBER", trackingNumber);
        // An action of its own for each parcel keeps an earlier parcel's notice from losing its intent.
        resultIntent.setAction(trackingNumber);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,2, resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "protection_time_notification_channel_id");
        builder.setColor(ContextCompat.getColor(context, R.color.colorNotification));
        builder.setSmallIcon(R.drawable.ic_stat_a);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        // A parcel named Shoes with number AB12 gets the title Shoes (AB12).
        builder.setContentTitle(name + " (" + trackingNumber + ")");
        builder.setContentText(context.getString(R.string.protection_time_notify, days));

        if(preferences.isLedNotifications()) {
            builder.setLights(0xff6600, 500, 500);
        }

        builder.setSound(Uri.parse(preferences.getSoundNotificationUri()));


        // A random id lets notices for several parcels show side by side instead of replacing one
        // another.
        notificationManager.notify(randomNotificationId(), builder.build());
    }

    /**
     * With progress 5 and max 20 the bar moves to 5 of 20 and the text reads 5/20.
     */
    public void updateProgressNotification(int progress, int max) {
        progressBuilder.setProgress(max, progress, false);
        progressBuilder.setContentText(progress + "/" + max);
        // Reposting under id 40 replaces the progress notice in place.
        notificationManager.notify(40, progressBuilder.build());
    }

    public void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    /**
     * Same as cancelNotification, under a shorter name.
     */
    public void cancel(int notificationId) {
        cancelNotification(notificationId);
    }
}
