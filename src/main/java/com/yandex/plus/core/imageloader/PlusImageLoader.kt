package com.yandex.plus.core.imageloader

/**
 * The pay screens' image loader, handed in through PlusPayUIConfiguration. Nothing in the build
 * calls it yet; its implementation (app/imageloader/glide/GlideImageLoader.kt, out: Glide) shows
 * load(url) and clear(view) with their request and consumer types, to be declared when it comes in.
 */
interface PlusImageLoader
