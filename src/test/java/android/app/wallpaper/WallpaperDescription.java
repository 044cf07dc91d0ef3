/*
 * Test host shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which
 * android-all 15 lacks, so WallpaperManager could not load on SDK 35 without it. It is never used.
 */
package android.app.wallpaper;

/**
 * Its package and simple name give it the full class name that the lookup needs.
 */
public final class WallpaperDescription {
}
