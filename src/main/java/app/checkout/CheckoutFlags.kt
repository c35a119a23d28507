/*
 * Exposes checkout settings as one shared CheckoutFlags object whose fifteen PreferenceValue
 * properties are all built once, when FlagsImpl is constructed on the first getInstance call.
 * Eleven of them are Boolean flags, each made by a FeatureFlagsBuilder given the experiments
 * source, a key string, a value for setConfiguration and a null description. The other four hold
 * fixed String values, two URLs and two paths, passed through createFlagValue together with one
 * factory lambda per preference type. Callers reach the implementation only through getInstance,
 * because FlagsImpl is private to the companion object.
 */
package app.checkout

import app.featureflags.FeatureFlagsBuilder
import app.featureflags.FlagStore
import app.featureflags.FlagValue
import app.featureflags.Preference
import app.featureflags.PreferenceValue
import app.featureflags.FeatureFlags.asStringSet
import app.featureflags.FeatureFlags.createFlagValue
import app.featureflags.FeatureFlags.isStringSet

/**
 * Feature flags.
 */
public interface CheckoutFlags : FlagStore {
    /**
     * One of the four String-typed members; the rest of the interface are Boolean experiment
     * flags, although the declared type alone does not show which member is which.
     */
    public val launchFlowPath: PreferenceValue

    public val checkoutPath: PreferenceValue

    /**
     * Paired with checkoutBduiTestUrl; FlagsImpl gives each a fixed URL string, and nothing in
     * this interface chooses between them.
     */
    public val checkoutBduiProdUrl: PreferenceValue

    public val checkoutBduiTestUrl: PreferenceValue

    public val counterofferSdk: PreferenceValue

    public val presaleOnPayloadSdk: PreferenceValue

    public val openNewYbCardOnCheckout: PreferenceValue

    public val bduiCheckoutEnabled: PreferenceValue

    /**
     * The only Boolean member whose builder in FlagsImpl passes true to setConfiguration.
     */
    public val silentInAppSdk: PreferenceValue

    public val familyWebviewTransparentSdk: PreferenceValue

    public val debugMenuSdk: PreferenceValue

    public val ybPromoMobile: PreferenceValue

    public val sbpForSubscriptions: PreferenceValue

    public val webSuccessScreenSdk: PreferenceValue

    public val velreNexSdk: PreferenceValue

    public companion object {
        /**
         * lazy runs createImpl on the first read of value and caches the result; in its default
         * synchronized mode, concurrent first callers wait for that single construction, and if
         * construction throws, the next read tries again.
         */
        private val lazyHolder: Lazy<CheckoutFlags> = lazy { createImpl() }

        /**
         * Constructing FlagsImpl runs every property initializer below in declaration order, after
         * CheckoutFlagsBase has been initialized, so all fifteen values exist before the instance
         * is handed out.
         */
        private fun createImpl(): FlagsImpl = FlagsImpl()

        /**
         * Nothing is built until this is first called, and every later call returns the same
         * object, so state held by its values is shared by all callers.
         */
        public fun getInstance(): CheckoutFlags = lazyHolder.value

        private class FlagsImpl : CheckoutFlagsBase() {
            /**
             * run evaluates the builder block once and stores what build returns, so the property
             * keeps that PreferenceValue for the life of the single instance.
             */
            override val sbpForSubscriptions: PreferenceValue = run {
                // Captured in a local so the nested experiments block can hand it to setSource;
                // each flag asks for the source separately.
                val source = experimentsSource()
                // Boolean::class fixes the flag's value type; every experiment flag in this class
                // uses it.
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        // Lookups go by this key string, not by the property name, so renaming the
                        // property keeps the same experiment, while editing the key points the
                        // flag at a different one.
                        setKey("sbp_for_subscriptions_enabled")
                    })

                    // Per-flag value for setConfiguration; false here, as for every Boolean flag
                    // except silentInAppSdk.
                    setConfiguration(false)
                    // All eleven experiment flags pass a null description.
                    setDescription(null)
                }.build()
            }

            override val webSuccessScreenSdk: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("selrelia_web_success_screen_sdk")
                    })
                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val presaleOnPayloadSdk: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("selrelia_presale_on_payload_sdk")
                    })
                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val ybPromoMobile: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("selrelia_yb_promo_mobile")
                    })
                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val velreNexSdk: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        // The key wording differs from the property name; code reading velreNexSdk
                        // gets whatever the experiments source holds under this key.
                        setKey("selrelia_closing_offer_sdk")
                    })
                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val counterofferSdk: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("selrelia_counteroffer_sdk")
                    })
                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val familyWebviewTransparentSdk: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("selrelia_family_webview_transparent_sdk")
                    })
                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val silentInAppSdk: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("selrelia_silent_in_app_sdk")
                    })

                    // Unlike the other ten experiment flags, this one passes true to
                    // setConfiguration.
                    setConfiguration(true)
                    setDescription(null)
                }.build()
            }

            override val openNewYbCardOnCheckout: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("open_new_yb_card_on_checkout_enabled")
                    })

                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val debugMenuSdk: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("debug_menu_sdk")
                    })

                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            override val bduiCheckoutEnabled: PreferenceValue = run {
                val source = experimentsSource()
                FeatureFlagsBuilder(Boolean::class).apply {
                    setSettings(experiments {
                        setSource(source)
                        setKey("bdui_checkout_enabled")
                    })

                    setConfiguration(false)
                    setDescription(null)
                }.build()
            }

            // Each factory wraps the default value for one preference type; the String one is picked.
            override val checkoutBduiTestUrl: PreferenceValue = run {
                // Example: value is the URL String, so value as? Boolean, as? Int and as? Float
                // all give null, and only the String factory receives the text unchanged.
                val value: Any? = "https://checkout-bdui.tst.example/"
                createFlagValue(
                    String::class,
                    { Preference.BooleanPreference(FlagValue.BooleanValue(value as? Boolean)) },
                    { Preference.StringPreference(FlagValue.StringValue(value as? String)) },
                    {
                        // This check sits inside a lambda, so it runs only if createFlagValue
                        // invokes the String-set factory; building the lambda alone does not
                        // evaluate it.
                        require(value == null || value.isStringSet()) {
                            "Value arg is not of Set type or has non-string items!"
                        }
                        // value?.let turns a null value into a null StringSetValue instead of
                        // calling asStringSet on it.
                        Preference.StringSetPreference(FlagValue.StringSetValue(value?.let { it.asStringSet() }))
                    },
                    { Preference.IntPreference(FlagValue.IntValue(value as? Int)) },
                    { Preference.FloatPreference(FlagValue.FloatValue(value as? Float)) },
                )
            }

            override val checkoutBduiProdUrl: PreferenceValue = run {
                // Typed Any? so the same set of casting factories as in checkoutBduiTestUrl can
                // each try their cast against it.
                val value: Any? = "https://checkout-bdui.example/"
                createFlagValue(
                    String::class,
                    { Preference.BooleanPreference(FlagValue.BooleanValue(value as? Boolean)) },
                    { Preference.StringPreference(FlagValue.StringValue(value as? String)) },
                    {
                        require(value == null || value.isStringSet()) {
                            "Value arg is not of Set type or has non-string items!"
                        }
                        Preference.StringSetPreference(FlagValue.StringSetValue(value?.let { it.asStringSet() }))
                    },
                    { Preference.IntPreference(FlagValue.IntValue(value as? Int)) },
                    { Preference.FloatPreference(FlagValue.FloatValue(value as? Float)) },
                )
            }

            override val launchFlowPath: PreferenceValue = run {
                // Example: with "api/mobile/flow/launch", value as? String yields that text, and
                // the Boolean, Int and Float casts give null.
                val value: Any? = "api/mobile/flow/launch"
                createFlagValue(
                    String::class,
                    { Preference.BooleanPreference(FlagValue.BooleanValue(value as? Boolean)) },
                    { Preference.StringPreference(FlagValue.StringValue(value as? String)) },
                    {
                        require(value == null || value.isStringSet()) {
                            "Value arg is not of Set type or has non-string items!"
                        }
                        Preference.StringSetPreference(FlagValue.StringSetValue(value?.let { it.asStringSet() }))
                    },
                    { Preference.IntPreference(FlagValue.IntValue(value as? Int)) },
                    { Preference.FloatPreference(FlagValue.FloatValue(value as? Float)) },
                )
            }

            override val checkoutPath: PreferenceValue = run {
                // String::class and the literal's type go together: if the literal were not a
                // String, the String factory's cast would give null instead of the text.
                val value: Any? = "checkout"
                createFlagValue(
                    String::class,
                    { Preference.BooleanPreference(FlagValue.BooleanValue(value as? Boolean)) },
                    { Preference.StringPreference(FlagValue.StringValue(value as? String)) },
                    {
                        require(value == null || value.isStringSet()) {
                            "Value arg is not of Set type or has non-string items!"
                        }
                        Preference.StringSetPreference(FlagValue.StringSetValue(value?.let { it.asStringSet() }))
                    },
                    { Preference.IntPreference(FlagValue.IntValue(value as? Int)) },
                    { Preference.FloatPreference(FlagValue.FloatValue(value as? Float)) },
                )
            }
        }
    }
}
