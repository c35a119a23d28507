/*
 * Resolves the FancyProgressBar class to a new view by testing its Class object for equality
 * against a fixed set of framework, AppCompat, RecyclerView, Material and local widget classes.
 * When both style arguments are zero, control goes through an ordered if-else chain of
 * context-only constructors; any other input goes through a when that calls the styled
 * constructors. Unmatched classes go to ViewCreator, and the result of either branch is cast to
 * FancyProgressBar. fancyProgressBar calls it with a context from ContextFactory.
 */
package com.yandex.passport.common.ui.view

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dsl.ViewCreator
import switches.SwitchCompatView
import views.ImageTextView

 // Creates the progress bar view; without any style the AppCompat variants are used, otherwise the styled constructors.
 internal object FancyProgressBarViewFactory {

    /**
     * Either style argument being non-zero picks the styled branch. For example, a non-zero
     * default with customStyle = 0 passes default as defStyleAttr and 0 as defStyleRes. If the
     * built view is not a FancyProgressBar, the final cast throws ClassCastException.
     */
    fun createView(ctx: Context, default: Int, customStyle: Int): FancyProgressBar = when {
        // The first equal class wins, and subclasses never match. A request for ImageView or for
        // AppCompatImageView builds AppCompatImageView here, whereas the styled branch keeps the
        // two apart.
        default == 0 && customStyle == 0 -> if (FancyProgressBar::class.java == TextView::class.java || FancyProgressBar::class.java == AppCompatTextView::class.java) {
        AppCompatTextView(ctx)
    } else if (FancyProgressBar::class.java == Button::class.java) {
        Button(ctx)
    } else if (FancyProgressBar::class.java == ImageView::class.java || FancyProgressBar::class.java == AppCompatImageView::class.java) {
        AppCompatImageView(ctx)
    } else if (FancyProgressBar::class.java == EditText::class.java || FancyProgressBar::class.java == AppCompatEditText::class.java) {
        AppCompatEditText(ctx)
    } else if (FancyProgressBar::class.java == Spinner::class.java) {
        Spinner(ctx)
    } else if (FancyProgressBar::class.java == ImageButton::class.java || FancyProgressBar::class.java == AppCompatImageButton::class.java) {
        AppCompatImageButton(ctx)
    } else if (FancyProgressBar::class.java == CheckBox::class.java || FancyProgressBar::class.java == AppCompatCheckBox::class.java) {
        AppCompatCheckBox(ctx)
    } else if (FancyProgressBar::class.java == RadioButton::class.java || FancyProgressBar::class.java == AppCompatRadioButton::class.java) {
        AppCompatRadioButton(ctx)
    } else if (FancyProgressBar::class.java == RadioGroup::class.java) {
        RadioGroup(ctx)
    } else if (FancyProgressBar::class.java == CheckedTextView::class.java) {
        CheckedTextView(ctx)
    } else if (FancyProgressBar::class.java == AutoCompleteTextView::class.java) {
        AutoCompleteTextView(ctx)
    } else if (FancyProgressBar::class.java == MultiAutoCompleteTextView::class.java) {
        MultiAutoCompleteTextView(ctx)
    } else if (FancyProgressBar::class.java == RatingBar::class.java || FancyProgressBar::class.java == AppCompatRatingBar::class.java) {
        AppCompatRatingBar(ctx)
    } else if (FancyProgressBar::class.java == SeekBar::class.java || FancyProgressBar::class.java == AppCompatSeekBar::class.java) {
        AppCompatSeekBar(ctx)
    } else if (FancyProgressBar::class.java == ProgressBar::class.java) {
        // ProgressBar maps to the platform ProgressBar in both branches; it has no AppCompat
        // variant.
        ProgressBar(ctx)
    } else if (FancyProgressBar::class.java == Space::class.java) {
        Space(ctx)
    } else if (FancyProgressBar::class.java == RecyclerView::class.java) {
        RecyclerView(ctx)
    } else if (FancyProgressBar::class.java == View::class.java) {
        View(ctx)
    } else if (FancyProgressBar::class.java == Toolbar::class.java) {
        Toolbar(ctx)
    } else if (FancyProgressBar::class.java == FloatingActionButton::class.java) {
        FloatingActionButton(ctx)
    } else if (FancyProgressBar::class.java == SwitchCompat::class.java) {
        SwitchCompatView(ctx)
    } else {
        // ImageTextView and any other unlisted class reach ViewCreator.createView with just the
        // context.
        ViewCreator.createView(FancyProgressBar::class.java, ctx)
    }
else -> when (FancyProgressBar::class.java) {
    // Every entry here passes a null AttributeSet. Only default (as defStyleAttr) and, for
    // four-argument constructors, customStyle (as defStyleRes) shape the view.
    TextView::class.java ->  TextView(ctx, null, default, customStyle)
    // Three-argument constructors take default alone and drop customStyle. This covers the
    // AppCompat widgets, RecyclerView, Toolbar, FloatingActionButton and SwitchCompatView. With
    // default = 0, such a view gets none of the requested custom style.
    AppCompatTextView::class.java ->  AppCompatTextView(ctx, null, default)
    Button::class.java ->  Button(ctx, null, default, customStyle)
    ImageView::class.java ->  ImageView(ctx, null, default, customStyle)
    AppCompatImageView::class.java ->  AppCompatImageView(ctx, null, default)
    EditText::class.java ->  EditText(ctx, null, default, customStyle)
    AppCompatEditText::class.java ->  AppCompatEditText(ctx, null, default)
    Spinner::class.java ->  Spinner(ctx, null, default, customStyle)
    ImageButton::class.java ->  ImageButton(ctx, null, default, customStyle)
    AppCompatImageButton::class.java ->  AppCompatImageButton(ctx, null, default)
    CheckBox::class.java ->  CheckBox(ctx, null, default, customStyle)
    AppCompatCheckBox::class.java ->  AppCompatCheckBox(ctx, null, default)
    RadioButton::class.java ->  RadioButton(ctx, null, default, customStyle)
    AppCompatRadioButton::class.java ->  AppCompatRadioButton(ctx, null, default)
    CheckedTextView::class.java ->  CheckedTextView(ctx, null, default, customStyle)
    AutoCompleteTextView::class.java ->  AutoCompleteTextView(ctx, null, default, customStyle)
    MultiAutoCompleteTextView::class.java ->  MultiAutoCompleteTextView(ctx, null, default, customStyle)
    RatingBar::class.java ->  RatingBar(ctx, null, default, customStyle)
    AppCompatRatingBar::class.java ->  AppCompatRatingBar(ctx, null, default)
    SeekBar::class.java ->  SeekBar(ctx, null, default, customStyle)
    AppCompatSeekBar::class.java ->  AppCompatSeekBar(ctx, null, default)
    ProgressBar::class.java ->  ProgressBar(ctx, null, default, customStyle)
    Space::class.java ->  Space(ctx, null, default, customStyle)
    RecyclerView::class.java ->  RecyclerView(ctx, null, default)
    Toolbar::class.java ->  Toolbar(ctx, null, default)
    View::class.java ->  View(ctx, null, default, customStyle)
    FloatingActionButton::class.java ->  FloatingActionButton(ctx, null, default)
    // A SwitchCompat request is again built as SwitchCompatView, here with default as its third
    // argument.
    SwitchCompat::class.java ->  SwitchCompatView(ctx, null, default)
    // ImageTextView has an entry only in this branch. RadioGroup has none here, so a styled
    // RadioGroup request goes to ViewCreator.createStyledView.
    ImageTextView::class.java ->  ImageTextView(ctx, null, default, customStyle)
    else ->  ViewCreator.createStyledView(FancyProgressBar::class.java, ctx, default, customStyle)
    }
    } as FancyProgressBar
}
