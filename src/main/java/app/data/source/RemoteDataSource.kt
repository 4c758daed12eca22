/*
 * Serves photos from the photo API and from Room. Fetched pins become photo rows that are stored
 * and then returned. Favourites live in a separate table and are observed as a stream, so later
 * inserts and deletes emit fresh lists.
 */
package app.data.source

import app.data.dao.AdsDao
import app.data.dao.PhotoDao
import app.data.entity.FavoriteEntity
import app.data.entity.PhotoEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import quadanix.app.btssugafashion.data.remote.service.ApiService
import quadanix.app.btssugafashion.domain.Photo
import quadanix.app.btssugafashion.domain.repository.PhotoRepository

class RemoteDataSource(
    private val apiService: ApiService,
    private val photoDao: PhotoDao,
    private val adsDao: AdsDao
) : PhotoRepository {

    override fun getPhoto(path: String, album: String, isFromNotif: Boolean): Single<List<Photo>> =
        apiService.getPhotos(path, album).map { response ->
            val entities = response.data.pins.map {
                // The 564x image is the full picture and the 237x image is the thumbnail; a size
                // missing from the pin leaves an empty URL.
                PhotoEntity(it.id, album, it.createdAt, it.images["564x"]?.url ?: "", it.images["237x"]?.url ?: "", isFromNotif)
            }
            // Stores the fetched page before returning it, on whichever thread subscribed to the
            // Single.
            photoDao.insertAll(entities)
            entities.map { it.toPhoto() }
        }

    override fun getPhotoFromLocalSingle(keyword: String): Single<List<Photo>> =
        photoDao.getByKeyword(keyword).map { list -> list.map { it.toPhoto() } }

    override fun getFavorites(): Flowable<List<Photo>> =
        adsDao.observeAll().map { list -> list.map { it.toPhoto() } }

    override fun getFavorite(photoId: String): Single<List<Photo>> =
        getFavorites().firstOrError().map { list -> list.filter { it.photoId == photoId } }

    override fun addFavorite(photo: Photo): Completable = Completable.fromAction {
        adsDao.insert(FavoriteEntity(0, photo.photoId, photo.album, photo.created, photo.path, photo.thumbnail))
    }

    override fun removeFavorite(photoId: String): Completable = Completable.fromAction {
        adsDao.deleteByPhotoId(photoId)
    }

    private fun PhotoEntity.toPhoto() = Photo(photoId, album, created, imageUrl, imageThumbUrl, isFromNotif)

    /**
     * Favourites carry no notification flag, so photos built from them take the default false.
     */
    private fun FavoriteEntity.toPhoto() = Photo(photoId, album, created, imageUrl, imageThumbUrl)
}
