/*
 * The wallpaper targets: the home screen, the lock screen, or both.
 */
package app.wallpaper.core.util

enum class WallpaperType {
    HOME, LOCK, BOTH
}
