package quadanix.app.btssugafashion.domain.repository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import quadanix.app.btssugafashion.domain.Photo

interface PhotoRepository {
    /** Fetches an album from the photo API and keeps it in Room. */
    fun getPhoto(path: String, album: String, isFromNotif: Boolean): Single<List<Photo>>

    /** The stored photos of every album of a keyword, newest first. */
    fun getPhotoFromLocalSingle(keyword: String): Single<List<Photo>>

    fun getFavorites(): Flowable<List<Photo>>

    fun getFavorite(photoId: String): Single<List<Photo>>

    fun addFavorite(photo: Photo): Completable

    fun removeFavorite(photoId: String): Completable
}
