/*
 * Turns the CommonSpinner class into a new view instance by comparing its Class object with a
 * fixed list of framework, AppCompat, RecyclerView, Material and local widget classes. When both
 * style arguments are zero, an ordered if-else chain calls the context-only constructors;
 * otherwise a when on the class calls the styled constructors. Classes that match no entry are
 * passed to ViewCreator, and the result of either branch is cast to CommonSpinner. The
 * commonSpinner builder calls it with a context already themed by ContextFactory.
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

 // Creates the spinner view; without any style the AppCompat variants are used, otherwise the styled constructors.
 internal object CommonSpinnerViewFactory {

    /**
     * A non-zero value in either default or customStyle selects the styled branch. For example,
     * default = 0 with a non-zero customStyle still takes it, and only the style resource is
     * applied. If the created view is not a CommonSpinner, the cast at the end throws
     * ClassCastException.
     */
    fun createView(ctx: Context, default: Int, customStyle: Int): CommonSpinner = when {
        // Matching is exact Class equality checked in order, so a subclass of a listed widget
        // matches nothing. Platform and AppCompat names both yield the AppCompat type: TextView
        // gives AppCompatTextView here, while the styled branch gives a plain TextView.
        default == 0 && customStyle == 0 -> if (CommonSpinner::class.java == TextView::class.java || CommonSpinner::class.java == AppCompatTextView::class.java) {
        AppCompatTextView(ctx)
    } else if (CommonSpinner::class.java == Button::class.java) {
        Button(ctx)
    } else if (CommonSpinner::class.java == ImageView::class.java || CommonSpinner::class.java == AppCompatImageView::class.java) {
        AppCompatImageView(ctx)
    } else if (CommonSpinner::class.java == EditText::class.java || CommonSpinner::class.java == AppCompatEditText::class.java) {
        AppCompatEditText(ctx)
    } else if (CommonSpinner::class.java == Spinner::class.java) {
        Spinner(ctx)
    } else if (CommonSpinner::class.java == ImageButton::class.java || CommonSpinner::class.java == AppCompatImageButton::class.java) {
        AppCompatImageButton(ctx)
    } else if (CommonSpinner::class.java == CheckBox::class.java || CommonSpinner::class.java == AppCompatCheckBox::class.java) {
        AppCompatCheckBox(ctx)
    } else if (CommonSpinner::class.java == RadioButton::class.java || CommonSpinner::class.java == AppCompatRadioButton::class.java) {
        AppCompatRadioButton(ctx)
    } else if (CommonSpinner::class.java == RadioGroup::class.java) {
        // RadioGroup has an entry only in this chain; a styled RadioGroup request falls through to
        // ViewCreator.createStyledView.
        RadioGroup(ctx)
    } else if (CommonSpinner::class.java == CheckedTextView::class.java) {
        CheckedTextView(ctx)
    } else if (CommonSpinner::class.java == AutoCompleteTextView::class.java) {
        AutoCompleteTextView(ctx)
    } else if (CommonSpinner::class.java == MultiAutoCompleteTextView::class.java) {
        MultiAutoCompleteTextView(ctx)
    } else if (CommonSpinner::class.java == RatingBar::class.java || CommonSpinner::class.java == AppCompatRatingBar::class.java) {
        AppCompatRatingBar(ctx)
    } else if (CommonSpinner::class.java == SeekBar::class.java || CommonSpinner::class.java == AppCompatSeekBar::class.java) {
        AppCompatSeekBar(ctx)
    } else if (CommonSpinner::class.java == ProgressBar::class.java) {
        ProgressBar(ctx)
    } else if (CommonSpinner::class.java == Space::class.java) {
        Space(ctx)
    } else if (CommonSpinner::class.java == RecyclerView::class.java) {
        RecyclerView(ctx)
    } else if (CommonSpinner::class.java == View::class.java) {
        View(ctx)
    } else if (CommonSpinner::class.java == Toolbar::class.java) {
        Toolbar(ctx)
    } else if (CommonSpinner::class.java == FloatingActionButton::class.java) {
        FloatingActionButton(ctx)
    } else if (CommonSpinner::class.java == SwitchCompat::class.java) {
        // A request for the SwitchCompat class is built as SwitchCompatView in both branches.
        SwitchCompatView(ctx)
    } else {
        // Any class not listed above, ImageTextView included, is created through ViewCreator with
        // only the context.
        ViewCreator.createView(CommonSpinner::class.java, ctx)
    }
else -> when (CommonSpinner::class.java) {
    // In the styled branch the AttributeSet is always null, so no XML attributes reach the view.
    // Four-argument constructors receive default as defStyleAttr and customStyle as defStyleRes.
    TextView::class.java ->  TextView(ctx, null, default, customStyle)
    // Three-argument constructors (AppCompat widgets, RecyclerView, Toolbar, FloatingActionButton
    // and SwitchCompatView) get only default, and customStyle is never passed to them. A call with
    // default = 0 and only customStyle set therefore applies no custom style to these views.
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
    SwitchCompat::class.java ->  SwitchCompatView(ctx, null, default)
    // ImageTextView is matched only in this branch, where it receives both style values.
    ImageTextView::class.java ->  ImageTextView(ctx, null, default, customStyle)
    else ->  ViewCreator.createStyledView(CommonSpinner::class.java, ctx, default, customStyle)
    }
    } as CommonSpinner
}
