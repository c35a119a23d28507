/*
 * Draws a cashback amount as text beside a badge glyph, with glyphPosition choosing the glyph's
 * side. The constructor sizes the badge from the content height and reads text size, color, font
 * and glyph side from XML attributes. onMeasure sets the view's size, onLayout fits the text to
 * the width left after padding and badge, and drawContent paints the badge and text.
 * primaryProgress and secondaryProgress move the main text and the subtitle down by a fraction of
 * the view height. While clipAnimator runs, drawing is clipped to the rounded background.
 */
package com.yandex.plus.home.badge.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import accessibility.ViewAccessibility;

import badge.BadgeDrawer;
import badge.BadgeFactory;

import format.CashbackAmountFormat;

import glyph.GlyphPosition;

import locale.LocaleProvider;

import res.Styleable;

import ws.i0_2;

public class CashbackAmountView extends BaseBadgeView {

    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";
    private String subtitle;
    private CashbackAmountFormat format = null;
    private GlyphPosition glyphPosition = null;
    /**
     * Fractions of the view height that drawContent adds to the baseline of the main text and the
     * subtitle. At 0 the text sits on the baseline, and a secondary value of 0.99 or more hides
     * the subtitle, as the default of 1 does.
     */
    private float primaryProgress = 0f;
    private float secondaryProgress = 1f;
    /**
     * The badge factory derives both values from the badge size. The offset places the badge in
     * from the left edge, or half of it in from the right. The spacing separates the badge from
     * the text.
     */
    private final int badgeOffset;
    private final int badgeSpacing;
    private final RectF clipRect = new RectF();
    private final Path clipPath = new Path();
    /**
     * Content width that onMeasure uses when explicitWidth is unset. A value of 0 gives a desired
     * width of 0 with no padding added.
     */
    private int fixedWidth;
    private int measuredWidth;
    private int measuredHeight;
    private int textHeight;
    private AnimatorSet animatorSet;
    private AnimatorSet clipAnimator;
    private double amount;
    /**
     * A value of -1 means unset. Any other value is used as the desired width unchanged, with
     * padding already counted in.
     */
    private int explicitWidth = -1;
    private final BadgeDrawer badge;
    private boolean pendingFormat = false;
    private boolean showPrimaryText = false;
    /**
     * When false, the badge is neither drawn nor given space, so the text gets the full padded
     * width.
     */
    private boolean badgeVisible = false;

    public CashbackAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CashbackAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.LEFT);
        BadgeFactory badgeFactory = new BadgeFactory(context);
        // The badge is sized from the content height the base view reports here, before this
        // view's style attributes are read. Its offset and spacing come from that same size.
        final int badgeSize = getContentHeight();
        Drawable badgeDrawable = badgeFactory.createDrawable(badgeSize);
        badge = new BadgeDrawer(badgeDrawable);
        badgeOffset = badgeFactory.getOffset(badgeSize);
        badgeSpacing = badgeFactory.getSpacing(badgeSize);

        applyStyleAttributes(attrs, defStyleAttr);
    }

    /**
     * Missing attributes fall back to text size 0, white text, the default typeface and a left
     * glyph. Any glyph value other than 1 means LEFT. The finally block recycles the TypedArray
     * even if the font lookup throws.
     */
    private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = getContext().getTheme().obtainStyledAttributes(
                attrs, Styleable.CashbackAmountView, defStyleAttr, 0);

        try {
            final int textSize = array.getDimensionPixelSize(Styleable.CashbackAmountView_textSize, 0);
            final int textColor = array.getColor(Styleable.CashbackAmountView_textColor,
                    androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.white));
            final int fontFamily = array.getResourceId(Styleable.CashbackAmountView_fontFamily, 0);
            // A resource id of 0 means no font attribute was given, so the paint keeps its default
            // typeface.
            if (fontFamily > 0) {
                final Typeface typeface = ResourcesCompat.getFont(getContext(), fontFamily);
                textPaint.setTypeface(typeface);
            }

            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

            int glyphPositionValue = array.getInt(Styleable.CashbackAmountView_glyphPosition, 0);
            switch (glyphPositionValue) {
                case 0:
                    glyphPosition = GlyphPosition.LEFT;
                    break;
                case 1:
                    glyphPosition = GlyphPosition.RIGHT;
                    break;
                default:
                    glyphPosition = GlyphPosition.LEFT;
                    break;
            }
        } finally {
            array.recycle();
        }
    }

    private String getAccessibilityBadgeText() {
        getLocaleProvider();
        throw null;
    }

    /**
     * Worked example: a measured width of 200, padding of 12 on each side, and a 24 px badge with
     * 8 px spacing leave 200 - 12 - 12 - 32 = 144 px for text.
     */
    private int getAvailableTextWidth() {
        return getMeasuredWidth() - getPaddingStart() - getPaddingEnd() - getBadgeSpace();
    }

    private int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    /**
     * Worked example: with explicitWidth at -1, fixedWidth 100 and padding of 10 on each side, the
     * result is 120. With fixedWidth 0 the result is 0, whatever the padding.
     */
    private int computeMeasuredWidth() {
        if (explicitWidth != -1) return explicitWidth;
        return fixedWidth == 0 ? 0 : fixedWidth + getPaddingLeft() + getPaddingRight();
    }

    private int getBadgeSpace() {
        return badgeVisible ? badge.getWidth() + badgeSpacing : 0;
    }

    /**
     * With a left glyph, the badge starts badgeOffset from the left edge. With a right glyph, take
     * width 200, offset 8, badge 24 and spacing 8: x = 200 - 4 - 32 = 164, so the badge area ends
     * half an offset in from the right edge.
     */
    private int getBadgeX() {
        return glyphPosition == GlyphPosition.LEFT
                ? badgeOffset
                : getWidth() - badgeOffset / 2 - getBadgeSpace();
    }

    /**
     * Centers the badge in the content band. A content top of 10, content height of 40 and badge
     * height of 24 give y = 10 + 8 = 18.
     */
    private int getBadgeY(int badgeHeight) {
        return getContentTop() + (getContentHeight() - badgeHeight) / 2;
    }

    /**
     * The baseline is the content center plus half of textHeight, so text of that height is
     * vertically centered.
     */
    private float getTextBaseline() {
        return getContentTop() + getContentHeight() / 2f + textHeight / 2f;
    }

    /**
     * Puts text on the side opposite the glyph. With a left glyph, the text's right edge meets the
     * end padding. Otherwise the text starts at the start padding. The paint's LEFT alignment
     * makes x the text's left edge.
     */
    private float getTextX(float textWidth) {
        return glyphPosition == GlyphPosition.LEFT
                ? getWidth() - getPaddingEnd() - textWidth
                : getPaddingStart();
    }

    /**
     * Measures the text's drawn bounds and adds an end ellipsis only when they are wider than the
     * available width. Otherwise it returns the same string.
     */
    private String ellipsizeText(String str) {
        textPaint.getTextBounds(str, 0, str.length(), textBounds);
        return textBounds.width() > getAvailableTextWidth()
                ? TextUtils.ellipsize(
                str, textPaint, getAvailableTextWidth(), TextUtils.TruncateAt.END).toString()
                : str;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        event.getText().add(getAccessibilityBadgeText());
        return true;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Saving the canvas first lets the restore at the end undo the clip, so the clip does not
        // leak into later drawing.
        canvas.save();

        if (badgeVisible) {
            final int badgeX = getBadgeX();
            final int badgeY = getBadgeY(badge.getHeight());
            badge.draw(canvas, badgeX, badgeY);
        }

        // Clips only while clipAnimator runs. The rounded rect spans the full width and the
        // background's height below the top padding, so moving text is cut at the background's
        // edge.
        if (clipAnimator != null && clipAnimator.isRunning()) {
            clipRect.top = getPaddingTop();
            clipRect.bottom = getPaddingTop() + getBackgroundHeight();
            clipRect.right = getWidth();
            clipRect.left = 0;
            clipPath.reset();
            clipPath.addRoundRect(clipRect, getCornerRadius(), getCornerRadius(), Path.Direction.CW);
            canvas.clipPath(clipPath);
        }

        // Offsets are truncated to whole pixels. For example, a progress of 0.5 on a 48 px tall
        // view moves the text 24 px down.
        final int primaryOffset = (int) (primaryProgress * getHeight());
        final int secondaryOffset = (int) (secondaryProgress * getHeight());

        // Passing the full available width instead of the text's own width makes x the start of
        // the text area. With a left glyph that is width - paddingEnd - available, which equals
        // paddingStart plus the badge space when the measured and actual widths match. With a
        // right glyph it is the start padding.
        if (showPrimaryText) {
            final float textX = getTextX(getAvailableTextWidth());
            final float textY = getTextBaseline() + primaryOffset;
            canvas.drawText(text, textX, textY, textPaint);
        } else if (pendingFormat) {
            getLocaleProvider();
            throw null;
        }

        // Unlike the main text, the subtitle is placed by its own measured width, so with a left
        // glyph it ends exactly at the end padding.
        if (secondaryProgress < 0.99) {
            final float secondaryTextX = getTextX(textPaint.measureText(subtitle));
            final float secondaryTextY = getTextBaseline() + secondaryOffset;
            canvas.drawText(subtitle, secondaryTextX, secondaryTextY, textPaint);
        }

        canvas.restore();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
    }

    /**
     * Calling end() jumps the set's animations to their final values, so they do not keep running
     * after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setContentDescription(getAccessibilityBadgeText());
    }

    /**
     * Each layout replaces text with its ellipsized form for the current width, and later layouts
     * start from that shortened string.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        text = ellipsizeText(text);
    }

    /**
     * The desired height is only the vertical padding. resolveSize lets an EXACTLY spec override
     * the desired size and an AT_MOST spec cap it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = computeMeasuredWidth();
        measuredHeight = getVerticalPadding();
        super.onMeasure(
                resolveSize(measuredWidth, widthMeasureSpec),
                resolveSize(measuredHeight, heightMeasureSpec)
        );
    }

    /**
     * Puts the pivot at the top-right corner, so scaling this view grows or shrinks it toward that
     * corner.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPivotX(w);
        setPivotY(0f);
    }

    public void setAmountQuite(final Double amount) {
        this.amount = amount;

        ViewAccessibility.setNodeInfoInitializer(
                this,
                (info) -> CashbackAmountView.this.applyAccessibilityText(info));
    }

    /**
     * Changes only the paint's alpha and does not invalidate, so the change appears at the next
     * redraw and the badge keeps its color.
     */
    public void setTextAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    /**
     * Colors the text and the badge together, then invalidates. Paint.setColor also replaces the
     * paint's alpha with the color's own alpha.
     */
    public void setTextColorInt(int color) {
        textPaint.setColor(color);
        badge.setColor(color);
        invalidate();
    }

    public void setTextColorRes(int colorRes) {
        setTextColorInt(androidx.core.content.ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Stores the side without requesting a relayout or redraw, so the next measure or draw picks
     * it up.
     */
    public void setupGlyphPosition(GlyphPosition position) {
        this.glyphPosition = position;
    }

    private i0_2 applyAccessibilityText(AccessibilityNodeInfoCompat nodeInfo) {
        nodeInfo.C0(getAccessibilityBadgeText());
        return null;
    }

    private LocaleProvider getLocaleProvider() {
        throw new IllegalStateException("LocaleProvider in CashbackAmountFormat must be set by initWithParams()!");
    }
}
