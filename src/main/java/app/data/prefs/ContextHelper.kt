/*
 * Wraps the private "my_app" SharedPreferences; save writes a string with apply, which finishes
 * the disk write asynchronously.
 */
package app.data.prefs

import android.content.Context
import android.content.SharedPreferences

class ContextHelper(val context: Context) {
    var preferences: SharedPreferences = context.getSharedPreferences("my_app", Context.MODE_PRIVATE)

    fun save(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
