/*
 * Turns each incoming Firebase data message into a notification. The data keys "update", "title",
 * "body" and "moreapp" choose what a tap opens and whether a photo update runs. A "moreapp" value
 * longer than two characters is opened as a view URI, and any other value opens SplashActivity. An
 * "update" of "yes" starts UpdateDataService directly below Android S; from S on, it travels
 * instead as the "is_update" extra on the SplashActivity intent.
 */
package quadanix.app.btssugafashion.service

import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.presentation.main.SplashActivity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val map = remoteMessage.data

        val updateFile = map["update"] == "yes"
        // A missing key gives the text "null" here, because toString on a null value returns that
        // string, and the notification then shows it.
        val title = map["title"].toString()
        val message = map["body"].toString()
        // orEmpty turns a missing link into "", which fails the length test below and falls back
        // to SplashActivity; so does a short value such as "ok".
        val moreapp = map["moreapp"].orEmpty()

        val intent = if (moreapp.length > 2) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(moreapp)
            }
        } else {
            Intent(this, SplashActivity::class.java)
                .apply {
                    if (updateFile) {
                        if (SDK_INT >= Build.VERSION_CODES.S)
                            putExtra("is_update", true)
                    }
                }
        }

        val updateIntent = Intent(this, UpdateDataService::class.java)

        if (updateFile) {
            if (SDK_INT < Build.VERSION_CODES.S) {
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    // From O on, a background-started service must be started as a foreground
                    // service, and UpdateDataService meets this by calling startForeground in its
                    // onCreate.
                    startForegroundService(updateIntent)
                } else {
                    startService(updateIntent)
                }
            }
        }

        // From S, every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added only
        // there. Request code 0 with FLAG_UPDATE_CURRENT lets a later matching intent overwrite
        // the extras of earlier ones.
        val pending = if (SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val CHANNEL_ID = getString(R.string.app_notification_channel_id)

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setContentIntent(pending)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Next we create a channel.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.app_notification_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Creating a channel whose id already exists leaves its importance as first set, so
            // repeating this on every message changes nothing after the first.
            val channel = NotificationChannel(CHANNEL_ID, channelName, importance)

            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }


        // The id is random in 0 to 59999, so posts usually stack; when two ids collide, the newer
        // notification replaces the older.
        notificationManager.notify(Random().nextInt(60000), notificationBuilder.build())
    }
}
