/*
 * Runs a photo refresh as a foreground IntentService. onCreate posts a notification on its own
 * channel and calls startForeground before any work is done. onHandleIntent then loads the local
 * photos for each keyword in AppConfig, and albumToFetch picks which album name fetchAlbumPhotos
 * requests from the repository. Every subscription goes into one CompositeDisposable, which
 * onDestroy clears.
 */
package quadanix.app.btssugafashion.service

import quadanix.app.btssugafashion.R
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.domain.repository.PhotoRepository
import quadanix.app.btssugafashion.presentation.main.SplashActivity
import app.config.AppConfig
import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.IBinder
import androidx.core.app.NotificationCompat
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.Locale
import java.util.Random

class UpdateDataService : IntentService("UpdateDataService") {
    private val disposables = CompositeDisposable()
    private val photoRepository: PhotoRepository by inject()

    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()

        val intent = Intent(this, SplashActivity::class.java)
        val pending = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val CHANNEL_ID = getString(R.string.update_notification_channel_id)
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.update_photo))
            .setAutoCancel(false)
            .setSound(alarmSound)
            .setContentIntent(pending)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Next we create a channel.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.update_notification_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, channelName, importance)

            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }


        // Must follow startForegroundService promptly, which is why it runs in onCreate; the
        // random id lies in 0 to 59999.
        startForeground(Random().nextInt(60000), notificationBuilder.build())
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun logError(it: Throwable) {
        Timber.d(it)
    }

    private fun logPhotoUpdated(it: List<Photo>) {
        if (Timber.treeCount > 0) Timber.d("Photo updated")
    }

    private fun logUpdateError(it: Throwable) {
        Timber.d(it)
    }

    override fun onHandleIntent(intent: Intent?) {
        AppConfig.keywords.forEach {
            // Keys are lowercased with the device locale before the lookup, and the same form
            // later builds album names.
            val key = it.lowercase(Locale.getDefault())
            // Each keyword's lookup is its own subscription; a success hands the list to
            // handleAlbumPhotos, and a failure is only logged.
            disposables.add(
                photoRepository.getPhotoFromLocalSingle(key)
                    .subscribe({ handleAlbumPhotos(this, key, it) }, { logError(it) }))
        }
    }

    fun fetchAlbumPhotos(album: String) {
        disposables.add(
            photoRepository.getPhoto(
                AppConfig.repositoryPath,
                album,
                true
            )
                .subscribe({ logPhotoUpdated(it) }, { logUpdateError(it) })
        )
    }

    companion object {
        private fun handleAlbumPhotos(
            service: UpdateDataService,
            key: String,
            photos: List<Photo>
        ) {
            // A null result means no photo matched the current album, and nothing is fetched.
            albumToFetch(key, photos)?.let { service.fetchAlbumPhotos(it) }
        }

        /** The album to fetch: the next one once the current holds 48 photos, none without local photos. */
        fun albumToFetch(key: String, photos: List<Photo>): String? {
            // Takes the digits of the first photo's album name, so "bts-suga3" gives 3 and an
            // empty list gives 1. An album name with no digits makes toInt throw
            // NumberFormatException.
            var albumNumber = photos.firstOrNull()?.album?.filter { it.isDigit() }?.toInt() ?: 1

            val filteredPhotos =
                photos.filter {
                    // Only photos in the album named by key with hyphens for spaces, plus the
                    // number, count; for example, key "min yoongi" with 2 matches "min-yoongi2".
                    it.album == key.replace(" ".toRegex(), "-") + (albumNumber)
                }

            // With 48 or more matches, the next album is requested, for example "min yoongi3". Ten
            // matches re-request "min yoongi2", and none gives null. The returned name keeps the
            // spaces in key.
            return if (filteredPhotos.size >= 48)
                "$key${albumNumber + 1}"
            else if (filteredPhotos.isNotEmpty())
                "$key${albumNumber}"
            else null
        }
    }
}
