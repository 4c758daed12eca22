/*
 * Turns repository streams into PhotoState LiveData. load sets Loading, then Success or Error;
 * complete runs a write and calls back. Work runs on the store's io scheduler and results come
 * back on its ui scheduler. loadPhotos and loadFavorites share the same state field. Each
 * subscription goes into disposables.
 */
package app.ui.ads

import androidx.lifecycle.MutableLiveData
import app.ads.base.BaseViewModel
import app.config.AppConfig
import app.ui.state.PhotoState
import app.util.store.LocalStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.domain.repository.PhotoRepository
import quadanix.app.btssugafashion.service.UpdateDataService
import timber.log.Timber

class PhotoViewModel(
    private val photoRepository: PhotoRepository,
    private val schedulerProvider: LocalStore
) : BaseViewModel() {

    val state = MutableLiveData<PhotoState<List<Photo>>>()
    val photoState = MutableLiveData<PhotoState<List<Photo>>>()
    val favoriteState = MutableLiveData<PhotoState<List<Photo>>>()

    /** The keyword's stored photos; its first album is fetched while none is stored. */
    fun loadPhotos(album: String) = load(state, photoRepository.getPhotoFromLocalSingle(album).flatMap {
        // Fetches only when nothing is stored. For album "suga" the request asks for "suga1". The
        // result passes through getPhoto, which also stores the photos.
        if (it.isEmpty()) photoRepository.getPhoto(AppConfig.repositoryPath, "${album}1", false) else Single.just(it)
    }.toFlowable())

    fun loadAlbum(album: String) = load(photoState, photoRepository.getPhotoFromLocalSingle(album).toFlowable())

    fun loadFavorites() = load(state, photoRepository.getFavorites())

    fun loadFavoriteState(photoId: String) = load(favoriteState, photoRepository.getFavorite(photoId).toFlowable())

    fun addFavorite(photo: Photo, onDone: () -> Unit) = complete(photoRepository.addFavorite(photo), onDone)

    fun removeFavorite(photo: Photo, onDone: () -> Unit) = complete(photoRepository.removeFavorite(photo.photoId), onDone)

    /** The album update of UpdateDataService for one keyword. */
    fun loadLocalPhotos(keyword: String) {
        // The fetched photos are not used here: getPhoto stores them. So there is no observeOn,
        // and errors are only logged. A null album from albumToFetch means nothing is fetched.
        disposables.add(photoRepository.getPhotoFromLocalSingle(keyword)
            .flatMapMaybe { photos ->
                UpdateDataService.albumToFetch(keyword, photos)
                    ?.let { photoRepository.getPhoto(AppConfig.repositoryPath, it, true).toMaybe() } ?: Maybe.empty()
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe({ }, { Timber.e(it) }))
    }

    private fun load(target: MutableLiveData<PhotoState<List<Photo>>>, source: Flowable<List<Photo>>) {
        // Set synchronously with value, so load must be called on the main thread.
        target.value = PhotoState.LoadingState()
        disposables.add(source.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ target.value = PhotoState.SuccessState(it) }, { target.value = PhotoState.ErrorState(it) }))
    }

    private fun complete(action: Completable, onDone: () -> Unit) {
        // onDone runs on the ui scheduler only after the write succeeds. A failure is only logged.
        disposables.add(action.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onDone, { Timber.e(it) }))
    }
}
