package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File

/** The loopback stub server of stubs/server, started once, and the app's two remote settings pointed at it. */
object StubBackend {
    private val httpServer by lazy { StubServer.start(0, File("stubs/server/data")) }

    val base: String get() = "http://127.0.0.1:${httpServer.address.port}"

    fun point() {
        System.setProperty("api.base.url", "$base/v3/")
        System.setProperty("ads.json.url", "$base/ads.json")
    }
}

/** Runs the main looper until [done] holds (background Rx work posts back to it), failing after [timeoutMs]. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
