/*
 * Room database with the photo and favourite tables and a DAO for each. It is at version 1 and
 * exports no schema file.
 */
package quadanix.app.btssugafashion.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.AdsDao
import app.data.dao.PhotoDao
import app.data.entity.FavoriteEntity
import app.data.entity.PhotoEntity

@Database(entities = [PhotoEntity::class, FavoriteEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun photoDao(): PhotoDao

    abstract fun adsDao(): AdsDao
}
