/*
 * Builds a view of a requested class by picking a constructor from one of two tables, chosen by
 * whether any default style attribute or style resource was supplied. Without style arguments,
 * platform widgets that have an AppCompat counterpart are built as that counterpart, so a TextView
 * request yields an AppCompatTextView. With a style argument, the exact requested class is built
 * so the style reaches it. Matching is by class equality, so subclasses and any class without a
 * branch go to ViewFallbacks.fallback, and every result is cast unchecked to T.
 */
package com.yandex.passport.internal.ui.common.web

import android.annotation.SuppressLint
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
import com.lightside.slab.SlotView
import views.ViewFallbacks
import switches.SwitchCompatView

/**
 * Creates a view of the given class. Without style arguments the AppCompat variants are used;
 * classes not listed here are created by [ViewFallbacks].
 */
@SuppressLint("RestrictedApi")
object ViewCreator {

    /**
     * The final cast to T is erased and unchecked, so a branch whose object is not a T does not
     * fail here; a ClassCastException would only appear where the caller uses the result as its
     * concrete type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> createView(viewClass: Class<T>, context: Context, defStyleAttr: Int, defStyleRes: Int): T {
        // Both values must be zero to use this table; a call such as (0, someRes) goes to the
        // styled table below and builds TextView(context, null, 0, someRes) for a TextView
        // request.
        if (defStyleAttr == 0 && defStyleRes == 0) {
            return when {
                // Example: createView(TextView::class.java, ctx, 0, 0) returns an
                // AppCompatTextView, which is still a TextView, so the cast to T holds.
                viewClass == TextView::class.java || viewClass == AppCompatTextView::class.java -> {
                    AppCompatTextView(context)
                }
                // Button stays a platform Button here, and there is no AppCompatButton branch, so
                // a request for AppCompatButton goes to the fallback.
                viewClass == Button::class.java -> {
                    Button(context)
                }
                viewClass == ImageView::class.java || viewClass == AppCompatImageView::class.java -> {
                    AppCompatImageView(context)
                }
                viewClass == EditText::class.java || viewClass == AppCompatEditText::class.java -> {
                    AppCompatEditText(context)
                }
                // Spinner, RadioGroup, CheckedTextView, the two auto-complete views and
                // ProgressBar have no AppCompat mapping in this table and are built as the
                // platform class.
                viewClass == Spinner::class.java -> {
                    Spinner(context)
                }
                viewClass == ImageButton::class.java || viewClass == AppCompatImageButton::class.java -> {
                    AppCompatImageButton(context)
                }
                viewClass == CheckBox::class.java || viewClass == AppCompatCheckBox::class.java -> {
                    AppCompatCheckBox(context)
                }
                viewClass == RadioButton::class.java || viewClass == AppCompatRadioButton::class.java -> {
                    AppCompatRadioButton(context)
                }
                viewClass == RadioGroup::class.java -> {
                    RadioGroup(context)
                }
                viewClass == CheckedTextView::class.java -> {
                    CheckedTextView(context)
                }
                viewClass == AutoCompleteTextView::class.java -> {
                    AutoCompleteTextView(context)
                }
                viewClass == MultiAutoCompleteTextView::class.java -> {
                    MultiAutoCompleteTextView(context)
                }
                viewClass == RatingBar::class.java || viewClass == AppCompatRatingBar::class.java -> {
                    AppCompatRatingBar(context)
                }
                viewClass == SeekBar::class.java || viewClass == AppCompatSeekBar::class.java -> {
                    AppCompatSeekBar(context)
                }
                viewClass == ProgressBar::class.java -> {
                    ProgressBar(context)
                }
                viewClass == Space::class.java -> {
                    Space(context)
                }
                viewClass == RecyclerView::class.java -> {
                    RecyclerView(context)
                }
                // Only an exact View::class.java request lands here; a View subclass without its
                // own branch goes to the fallback.
                viewClass == View::class.java -> {
                    View(context)
                }
                viewClass == Toolbar::class.java -> {
                    Toolbar(context)
                }
                viewClass == FloatingActionButton::class.java -> {
                    FloatingActionButton(context)
                }
                viewClass == SwitchCompat::class.java -> {
                    // A request for SwitchCompat yields SwitchCompatView.
                    SwitchCompatView(context)
                }
                else -> {
                    // Classes with no branch in this table, among them WebView and SlotView, reach
                    // the fallback with the context only.
                    ViewFallbacks.fallback.createView(viewClass, context)
                }
            } as T
        }

        // In this table platform classes and their AppCompat counterparts have separate branches,
        // so the requested class is built as is. The attribute set is always null, so only the
        // default style values configure the view.
        return when {
            // Unlike the unstyled table, a TextView request here returns a plain TextView;
            // AppCompatTextView is built only when asked for by name.
            viewClass == TextView::class.java -> {
                TextView(context, null, defStyleAttr, defStyleRes)
            }
            // The three-argument constructors used for AppCompat classes, RecyclerView, Toolbar,
            // FloatingActionButton and SwitchCompatView drop defStyleRes.
            viewClass == AppCompatTextView::class.java -> {
                AppCompatTextView(context, null, defStyleAttr)
            }
            viewClass == Button::class.java -> {
                Button(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == ImageView::class.java -> {
                ImageView(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AppCompatImageView::class.java -> {
                AppCompatImageView(context, null, defStyleAttr)
            }
            viewClass == EditText::class.java -> {
                EditText(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AppCompatEditText::class.java -> {
                AppCompatEditText(context, null, defStyleAttr)
            }
            viewClass == Spinner::class.java -> {
                Spinner(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == ImageButton::class.java -> {
                ImageButton(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AppCompatImageButton::class.java -> {
                AppCompatImageButton(context, null, defStyleAttr)
            }
            viewClass == CheckBox::class.java -> {
                CheckBox(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AppCompatCheckBox::class.java -> {
                AppCompatCheckBox(context, null, defStyleAttr)
            }
            viewClass == RadioButton::class.java -> {
                RadioButton(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AppCompatRadioButton::class.java -> {
                AppCompatRadioButton(context, null, defStyleAttr)
            }
            viewClass == CheckedTextView::class.java -> {
                CheckedTextView(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AutoCompleteTextView::class.java -> {
                AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == MultiAutoCompleteTextView::class.java -> {
                MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == RatingBar::class.java -> {
                RatingBar(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AppCompatRatingBar::class.java -> {
                AppCompatRatingBar(context, null, defStyleAttr)
            }
            viewClass == SeekBar::class.java -> {
                SeekBar(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == AppCompatSeekBar::class.java -> {
                AppCompatSeekBar(context, null, defStyleAttr)
            }
            viewClass == ProgressBar::class.java -> {
                ProgressBar(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == Space::class.java -> {
                Space(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == RecyclerView::class.java -> {
                RecyclerView(context, null, defStyleAttr)
            }
            viewClass == Toolbar::class.java -> {
                Toolbar(context, null, defStyleAttr)
            }
            viewClass == View::class.java -> {
                View(context, null, defStyleAttr, defStyleRes)
            }
            viewClass == FloatingActionButton::class.java -> {
                FloatingActionButton(context, null, defStyleAttr)
            }
            // A SwitchCompat request yields SwitchCompatView in both tables.
            viewClass == SwitchCompat::class.java -> {
                SwitchCompatView(context, null, defStyleAttr)
            }
            // SlotView has a branch only in this table, so it is built directly only when a style
            // argument is nonzero.
            viewClass == SlotView::class.java -> {
                SlotView(context, null, defStyleAttr, defStyleRes)
            }
            else -> {
                // Both style values are passed on, so the fallback receives the same styling
                // request the caller made.
                ViewFallbacks.fallback.createView(viewClass, context, defStyleAttr, defStyleRes)
            }
        } as T
    }
}
