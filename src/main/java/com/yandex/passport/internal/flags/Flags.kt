package com.yandex.passport.internal.flags

/**
 * The SDK's experiment flags: the key each is received and overridden under (ExperimentsHolder,
 * ExperimentsOverrides) and the value it has while no experiment sets it. Read through
 * FlagsManager.resolveFlag. Named as the callers use them.
 */
internal object Flags {

    val SHOW_MASTER_MEMBERS = BooleanFlag("show_master_members", false)
    val MUID_ENABLED = BooleanFlag("muid_enabled", false)
    val ACCOUNT_GROUPS = BooleanFlag("account_groups", false)
    val accountsLabelSorting = BooleanFlag("accounts_label_sorting", false)
    val masterTokenRotation = BooleanFlag("master_token_rotation", false)
    val multiAccountLogout = BooleanFlag("multi_account_logout", false)
    val encryptStrings = BooleanFlag("encrypt_strings", false)
    val pooledEncryption = BooleanFlag("pooled_encryption", false)
    val filterSilentPushesEnabled = BooleanFlag("filter_silent_pushes_enabled", false)

    /** How long (seconds) the host keeps a silent push it was handed (GetSilentPushConfig). */
    val lifeTimeSilentPushSec = IntFlag("life_time_silent_push_sec", 300)
    val credentialManagerForAutoLogin = BooleanFlag("credential_manager_for_auto_login", false)
    val qrWithoutQrSlider = BooleanFlag("qr_without_qr_slider", false)

    /** Social sign-in as a whole, and per provider (see isSocialLoginEnabled). */
    private val SOCIAL_LOGIN = BooleanFlag("social_login", true)
    private val VKONTAKTE = BooleanFlag("social_vkontakte", true)
    private val FACEBOOK = BooleanFlag("social_facebook", true)
    private val GOOGLE = BooleanFlag("social_google", true)

    fun socialLogin() = SOCIAL_LOGIN
    fun vkontakte() = VKONTAKTE
    fun facebook() = FACEBOOK
    fun google() = GOOGLE

    object FlagKeys {
        /** Login pages run in the web engine (sloth). */
        private val SLOTH_ENABLED = BooleanFlag("sloth_enabled", true)

        /** The debug diary of method calls (report.diary) is kept. */
        val diaryEnabled = BooleanFlag("diary_enabled", false)
        val useCoroutinePushService = BooleanFlag("use_coroutine_push_service", false)

        fun slothEnabled() = SLOTH_ENABLED
    }
}
