/*
 * Robolectric tests that drive two services against the stub backend: one feeds messages to
 * MyFirebaseMessagingService and checks the one notification it posts and where a tap on it leads,
 * the other seeds photo rows and sends UpdateDataService two start commands. Before each test,
 * setUp points the remote settings at the stub server. After each test, tearDown stops Koin.
 * Database calls run on the Rx io scheduler, and idleUntil idles the main looper until the
 * expected rows appear.
 */
package quadanix.app.btssugafashion.service

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import app.data.dao.PhotoDao
import app.data.entity.PhotoEntity
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quadanix.app.btssugafashion.presentation.main.SplashActivity
import testing.StubBackend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Before fun setUp() = StubBackend.point()

    @After fun tearDown() = stopKoin()

    @Test fun pushPostsNotification() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val system = service.getSystemService(NotificationManager::class.java)
        val manager = shadowOf(system)
        // Cancels earlier notifications so single() sees only this message's one. It checks that
        // the notification uses the one registered channel and carries title T and text B, then
        // returns the intent its tap sends.
        fun push(vararg data: Pair<String, String>): Intent {
            system.cancelAll()
            service.onMessageReceived(RemoteMessage.Builder("x").setData(mapOf(*data)).build())
            val n = manager.allNotifications.single()
            assertEquals(n.channelId, manager.notificationChannels.single().id)
            assertEquals("T" to "B", n.extras.getString("android.title") to n.extras.getString("android.text"))
            return shadowOf(n.contentIntent).savedIntent
        }
        // A plain message opens SplashActivity without is_update, a moreapp link turns the intent
        // into a VIEW of that link, and update=yes keeps SplashActivity with is_update set to
        // true.
        val plain = push("title" to "T", "body" to "B")
        assertEquals(SplashActivity::class.java.name, plain.component?.className)
        assertFalse(plain.hasExtra("is_update"))
        val more = push("title" to "T", "body" to "B", "moreapp" to "https://example.com/app")
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.com/app"), more.action to more.data)
        val update = push("title" to "T", "body" to "B", "update" to "yes")
        assertEquals(SplashActivity::class.java.name, update.component?.className)
        assertTrue(update.getBooleanExtra("is_update", false))
    }

    @Test fun updateServiceFetchesSameThenNextAlbum() {
        val dao = GlobalContext.get().get<PhotoDao>()
        // Runs f on an io thread and blocks until it returns.
        fun <T> io(f: () -> T) = Single.fromCallable(f).subscribeOn(Schedulers.io()).blockingGet()
        // These 47 suga1 rows all start with isFromNotif false.
        io { dao.insertAll(List(47) { PhotoEntity("old$it", "suga1", "2000-01-01 00:00", "u", "t", false) }) }
        val service = Robolectric.buildService(UpdateDataService::class.java).create()
        service.startCommand(0, 1)
        // The first start must end with 24 suga1 rows marked isFromNotif before the second start
        // is sent.
        idleUntil { io { dao.getByAlbum("suga1").blockingGet() }.count { it.isFromNotif } == 24 }
        service.startCommand(0, 2)
        // The second start must leave exactly 3 suga2 rows, all marked.
        idleUntil { io { dao.getByAlbum("suga2").blockingGet() }.let { it.size == 3 && it.all { p -> p.isFromNotif } } }
    }
}
