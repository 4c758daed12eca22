/*
 * Exercises PhotoViewModel and the Room DAO against the stub backend. Loading an album stores its
 * photos and publishes a success state, and an unknown album publishes the HTTP error. Favourites
 * go through add, read and remove, and albumToFetch picks which numbered album to download. result
 * polls a state supplier until it is set and no longer loading, and every asynchronous check here
 * waits through it.
 */
package app.data

import app.data.dao.PhotoDao
import app.ui.ads.PhotoViewModel
import app.ui.state.PhotoState
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.service.UpdateDataService.Companion.albumToFetch
import retrofit2.HttpException
import testing.StubBackend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @Before fun setUp() = StubBackend.point()

    @After fun tearDown() = stopKoin()

    /**
     * Lazy, so the view model comes from the Koin graph that setUp started.
     */
    private val vm by lazy { GlobalContext.get().get<PhotoViewModel>() }

    private fun <T> result(state: () -> PhotoState<T>?): PhotoState<T> {
        idleUntil { state().let { it != null && it !is PhotoState.LoadingState } }
        return state()!!
    }

    /**
     * Casts to SuccessState; an error state fails the test with a ClassCastException.
     */
    private fun photos(state: () -> PhotoState<List<Photo>>?) = (result(state) as PhotoState.SuccessState).data

    @Test fun albumLoadFillsRoomAndState() {
        vm.loadPhotos("suga")
        val loaded = photos { vm.state.value }
        assertEquals(24, loaded.size)
        // Keyword "suga" loads album "suga1", with absolute paths on the stub server.
        assertTrue(loaded.all { it.album == "suga1" && !it.isFromNotif && it.path.startsWith(StubBackend.base) })
        val dao = GlobalContext.get().get<PhotoDao>()
        // The DAO query runs on the io scheduler, because Room rejects main-thread queries by
        // default.
        val stored = Single.fromCallable { dao.getByAlbum("suga1").blockingGet() }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(loaded.map { it.photoId }.toSet(), stored.map { it.photoId }.toSet())
        vm.loadAlbum("suga")
        assertEquals(24, photos { vm.photoState.value }.size)

        vm.loadPhotos("nothere")
        assertEquals(404, ((result { vm.state.value } as PhotoState.ErrorState).throwable as HttpException).code())
    }

    @Test fun favouritesAddReadRemove() {
        val photo = Photo("p1", "suga1", "2024-01-01 10:00", "http://x/p1.jpg", "http://x/t1.jpg")
        var done = false
        vm.addFavorite(photo) { done = true }
        idleUntil { done }
        vm.loadFavoriteState("p1")
        assertEquals(listOf(photo), photos { vm.favoriteState.value })
        vm.loadFavoriteState("p2")
        assertEquals(emptyList<Photo>(), photos { vm.favoriteState.value })
        vm.loadFavorites()
        assertEquals(listOf(photo), photos { vm.state.value })

        done = false
        vm.removeFavorite(photo) { done = true }
        // Waits until the callback has run and the favourites list in state has refreshed to
        // empty.
        idleUntil { done && photos { vm.state.value }.isEmpty() }
        vm.loadFavoriteState("p1")
        assertEquals(emptyList<Photo>(), photos { vm.favoriteState.value })
    }

    @Test fun albumUpdateRule() {
        fun local(album: String, n: Int) = List(n) { Photo("$album-$it", album, "", "", "") }
        // The highest numbered local album decides. 48 photos in it moves on to the next number,
        // while 47 fetches it again. So suga2 with 50 gives suga3, suga2 with 3 gives suga2, and
        // no local photos gives null.
        assertEquals("suga2", albumToFetch("suga", local("suga1", 48)))
        assertEquals("suga1", albumToFetch("suga", local("suga1", 47)))
        assertEquals("suga3", albumToFetch("suga", local("suga2", 50) + local("suga1", 48)))
        assertEquals("suga2", albumToFetch("suga", local("suga2", 3) + local("suga1", 48)))
        assertNull(albumToFetch("suga", emptyList()))
    }
}
