/*
 * Room row for the photo table keyed by photoId, so BaseDao ignores a repeated photoId.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "photo")
data class PhotoEntity(
    @PrimaryKey
    val photoId: String,
    val album: String,
    val created: String,
    val imageUrl: String,
    val imageThumbUrl: String,
    val isFromNotif: Boolean)
