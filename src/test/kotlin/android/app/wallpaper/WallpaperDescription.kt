package android.app.wallpaper

/** Android 16 class that Robolectric's ShadowWallpaperManager names; absent from the SDK 35 jar. */
class WallpaperDescription
