/*
 * Room queries on the ads table, which stores FavoriteEntity rows: a live newest-first stream, a
 * one-shot album lookup, deletion by photoId, and the inherited inserts that skip conflicting
 * rows.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.data.entity.FavoriteEntity
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AdsDao : BaseDao<FavoriteEntity> {

    @Query("SELECT * FROM ads ORDER BY created DESC")
    fun observeAll(): Flowable<List<FavoriteEntity>>

    @Query("SELECT * FROM ads WHERE album = :album ORDER BY created DESC")
    fun getByAlbum(album: String): Single<List<FavoriteEntity>>

    /**
     * Removes every matching row, because photoId is not the primary key here and can repeat.
     */
    @Query("DELETE FROM ads WHERE photoId = :photoId")
    fun deleteByPhotoId(photoId: String)
}
