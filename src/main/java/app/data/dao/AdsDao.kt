package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.data.entity.FavoriteEntity
import i.a.d_2
import i.a.o_2

@Dao
interface AdsDao : BaseDao<FavoriteEntity> {

    @Query("SELECT * FROM ads ORDER BY created DESC")
    fun observeAll(): d_2<List<FavoriteEntity>>

    @Query("SELECT * FROM ads WHERE album = :album ORDER BY created DESC")
    fun getByAlbum(album: String): o_2<List<FavoriteEntity>>

    @Query("DELETE FROM ads WHERE photoId = :photoId")
    fun deleteByPhotoId(photoId: String)
}
