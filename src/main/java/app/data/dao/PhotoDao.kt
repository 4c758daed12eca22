/*
 * Room queries on the photo table, filtered by album and ordered newest first by the created
 * string.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.data.entity.PhotoEntity
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface PhotoDao : BaseDao<PhotoEntity> {

    @Query("SELECT * FROM photo WHERE album = :album ORDER BY created DESC")
    fun observeAll(album: String): Flowable<List<PhotoEntity>>

    @Query("SELECT * FROM photo WHERE album = :album ORDER BY created DESC")
    fun getByAlbum(album: String): Single<List<PhotoEntity>>

    /**
     * Prefix match on album: "Suga" matches "Suga" and "Suga2"; any % or _ inside keyword also
     * acts as a wildcard.
     */
    @Query("SELECT * FROM photo WHERE album LIKE :keyword || '%' ORDER BY created DESC")
    fun getByKeyword(keyword: String): Single<List<PhotoEntity>>

    /**
     * Counts only exact album matches, unlike the prefix search above.
     */
    @Query("SELECT count(photoId) FROM photo WHERE album = :album")
    fun getRowCount(album: String): Single<Int>

}
