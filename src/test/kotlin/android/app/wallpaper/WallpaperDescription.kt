// Test-host workaround, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36
// class in its signatures, and the SDK 35 jar lacks it, so WallpaperManager fails to load without it.
package android.app.wallpaper

/**
 * An empty body is enough: only the class has to be found.
 */
class WallpaperDescription
