/*
 * Stores integer values by key in the private "my_app" SharedPreferences file.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber

class PrefsStore(val context: Context) {
    var prefs: SharedPreferences = context.getSharedPreferences("my_app", Context.MODE_PRIVATE)
    /**
     * Returns 0 when the key has never been saved.
     */
    fun getInt(key: String) = prefs.getInt(key, 0)
    fun setInt(key: String, value: Int) {
        if(Timber.treeCount > 0) Timber.d("save $value to $key")
        prefs.edit().apply {
            putInt(key, value)
            // apply writes to disk asynchronously, while later reads through prefs see the new
            // value at once.
            apply()
        }
    }
}
