package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.data.entity.PhotoEntity
import i.a.d_2
import i.a.o_2

@Dao
interface PhotoDao : BaseDao<PhotoEntity> {

    @Query("SELECT * FROM photo WHERE album = :album ORDER BY created DESC")
    fun observeAll(album: String): d_2<List<PhotoEntity>>

    @Query("SELECT * FROM photo WHERE album = :album ORDER BY created DESC")
    fun getByAlbum(album: String): o_2<List<PhotoEntity>>

    @Query("SELECT count(photoId) FROM photo WHERE album = :album")
    fun getRowCount(album: String): o_2<Int>

}
