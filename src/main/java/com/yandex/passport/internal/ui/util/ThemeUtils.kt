/*
 * Maps a ThemeType to a theme name and to style resources for the auto-login dialog, immersive,
 * regular and transparent paranja screens. Each mapping handles LIGHT, LIGHT_CUSTOM and DARK
 * directly. FOLLOW_SYSTEM is resolved by reading the night bits of the configuration's uiMode and
 * then calling the same mapping again with LIGHT or DARK, so the recursion goes only one step
 * deep. LIGHT_CUSTOM shares the light styles except for the immersive and paranja ones, which have
 * custom variants.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StyleRes
import com.yandex.passport.R
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.util.ApplicationContextHolder

fun ThemeType.toName(): String = when (this) {
    ThemeType.LIGHT -> "light"
    ThemeType.LIGHT_CUSTOM -> "light"
    ThemeType.DARK -> "dark"
    // This function receives no context, so the night mode comes from the application context's
    // configuration.
    ThemeType.FOLLOW_SYSTEM -> resolveSystemTheme(ApplicationContextHolder.getApplicationContext()).toName()
}

@StyleRes
fun ThemeType.getAutoLoginDialogStyle(context: Context): Int = when (this) {
    ThemeType.LIGHT -> R.style.Passport_Theme_AutoLoginDialog_Light
    ThemeType.LIGHT_CUSTOM -> R.style.Passport_Theme_AutoLoginDialog_Light
    ThemeType.DARK -> R.style.Passport_Theme_AutoLoginDialog_Dark
    ThemeType.FOLLOW_SYSTEM -> resolveSystemTheme(context).getAutoLoginDialogStyle(context)
}

@StyleRes
fun ThemeType.getImmersiveStyle(context: Context): Int = when (this) {
    ThemeType.LIGHT -> R.style.PassportNext_Theme_Light_Immersive
    ThemeType.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Immersive
    ThemeType.DARK -> R.style.PassportNext_Theme_Dark_Immersive
    ThemeType.FOLLOW_SYSTEM -> resolveSystemTheme(context).getImmersiveStyle(context)
}

@StyleRes
fun ThemeType.getThemeStyle(context: Context): Int = when (this) {
    ThemeType.LIGHT -> R.style.Passport_Theme_Light
    ThemeType.LIGHT_CUSTOM -> R.style.Passport_Theme_Light
    ThemeType.DARK -> R.style.Passport_Theme_Dark
    ThemeType.FOLLOW_SYSTEM -> resolveSystemTheme(context).getThemeStyle(context)
}

@StyleRes
fun ThemeType.getParanjaStyle(context: Context): Int = when (this) {
    ThemeType.LIGHT -> R.style.PassportNext_Theme_Light_Transparent_Paranja
    ThemeType.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Transparent_Paranja
    ThemeType.DARK -> R.style.PassportNext_Theme_Dark_Transparent_Paranja
    ThemeType.FOLLOW_SYSTEM -> resolveSystemTheme(context).getParanjaStyle(context)
}

/**
 * Collapses LIGHT_CUSTOM to LIGHT and FOLLOW_SYSTEM to the current system choice, so the result is
 * always LIGHT or DARK.
 */
fun ThemeType.resolveTheme(context: Context) = when (this) {
    ThemeType.LIGHT -> ThemeType.LIGHT
    ThemeType.LIGHT_CUSTOM -> ThemeType.LIGHT
    ThemeType.DARK -> ThemeType.DARK
    ThemeType.FOLLOW_SYSTEM -> resolveSystemTheme(context)
}

/**
 * Night bits equal to UI_MODE_NIGHT_YES give DARK; NIGHT_NO, an undefined mode or any other value
 * falls back to LIGHT.
 */
private fun resolveSystemTheme(context: Context): ThemeType =
    when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_NO -> ThemeType.LIGHT
        Configuration.UI_MODE_NIGHT_YES -> ThemeType.DARK
        else -> ThemeType.LIGHT
    }

/** The full-screen theme of a sign-in screen for [theme] (the router sets it before its views are made). */
@StyleRes
fun resolveThemeRes(theme: ThemeType, context: Context): Int = theme.getThemeStyle(context)
