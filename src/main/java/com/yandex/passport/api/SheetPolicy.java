/*
 * Presentation settings: an image, a sheet type, and closeable and fullscreen flags.
 */
package com.yandex.passport.api;

public interface SheetPolicy {
    Image getImage();

    SheetType getSheetType();

    boolean isCloseable();

    boolean isFullscreen();
}
