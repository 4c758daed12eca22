/*
 * Shared Room inserts where a row whose primary key already exists is skipped, not replaced.
 */
package app.data.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(obj: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(obj: Iterable<T>)
}
