/*
 * Singleton BooleanMethod built with "need-display-name-variants";
 * NeedDisplayNameVariantsParamMethod attaches boolean values to this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class NeedDisplayNameVariantsFlagMethod extends BooleanMethod {
    public static final NeedDisplayNameVariantsFlagMethod INSTANCE = new NeedDisplayNameVariantsFlagMethod();
    private NeedDisplayNameVariantsFlagMethod() {
        super("need-display-name-variants");
    }
}
