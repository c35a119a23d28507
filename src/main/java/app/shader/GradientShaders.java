/*
 * Builds gradient brushes from GradientPalette. The fill brush wraps one repeating linear gradient
 * at angle 90, and the outline brush wraps two linear gradients at angle 56.31, combined into one
 * shader. Each call creates new controller and drawable objects, and only the palette arrays under
 * them are shared.
 */
package app.shader;

import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;

import app.ui.shader.CompositeShaderController;
import app.ui.shader.LegacyCompositeShaderController;
import app.ui.shader.LinearGradientController;
import app.ui.shader.ShaderDrawable;

public final class GradientShaders {

    public static final GradientShaders INSTANCE = new GradientShaders();

    private GradientShaders() {
    }

    public final GradientDrawableBase createFillBrush() {
        return new ShaderDrawable(this.createLinearShader());
    }

    public final ShaderController createLinearShader() {
        GradientPalette p = GradientPalette.INSTANCE;
        // Cool colors are paired with the warm stop array; both hold four entries.
        return new LinearGradientController(p.getCoolColors(), p.getWarmStops(), 90.0F, Shader.TileMode.REPEAT);
    }

    public final GradientDrawableBase createOutlineBrush() {
        return new ShaderDrawable(this.createCombinedShader());
    }

    public final ShaderController createCombinedShader() {
        GradientPalette p = GradientPalette.INSTANCE;
        // Both layers use the same angle and REPEAT mode, so their bands follow the same
        // direction; the tint layer is passed to combineShaders first.
        LinearGradientController coolTint = new LinearGradientController(p.getTintColors(), p.getMidStops(), 56.31F, Shader.TileMode.REPEAT);
        LinearGradientController warm = new LinearGradientController(p.getWarmColors(), p.getDarkStops(), 56.31F, Shader.TileMode.REPEAT);
        return this.combineShaders(coolTint, warm);
    }

    // Composes with a blend mode on API 28+, falls back to the legacy composition below it
    private ShaderController combineShaders(ShaderController shader1, ShaderController shader2) {
        return (Build.VERSION.SDK_INT >= 28) ? new CompositeShaderController(shader1, shader2, PorterDuff.Mode.SRC_OVER) : new LegacyCompositeShaderController(shader1, shader2);
    }
}
