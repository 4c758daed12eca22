/*
 * Room row holding one photo's id, album, creation text and full and thumbnail image URLs.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored in table "ads"; with autoGenerate, an id of 0 lets Room assign a key on insert.
 */
@Entity(tableName = "ads")
data class FavoriteEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val photoId: String,
    val album: String,
    val created: String,
    val imageUrl: String,
    val imageThumbUrl: String)
