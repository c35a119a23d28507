/*
 * Binds the card form layout's ten child views to typed fields so callers reach them without their
 * own lookups. bind walks the ids in a fixed order and stops at the first lookup that returns
 * null; it then throws a NullPointerException naming that id's resource. When every view is found,
 * bind returns a binding rooted at the given view. inflate first attaches the form to a required
 * parent and then binds that parent, so the parent becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.yandex.payment.sdk.ui.view.card.CardNumberInput;
import com.yandex.payment.sdk.ui.view.card.CvnInput;
import com.yandex.payment.sdk.ui.view.card.ExpirationDateInput;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.money.BindingIds;
import money.LayoutIds;

public final class CardFormBinding implements ViewBinding {
    public final LinearLayout bottomLayout;
    public final Space bottomSpace;
    public final LinearLayout cardLayout;
    public final CardNumberInput cardNumberInput;
    public final ImageView cardIcon;
    public final TextView titleView;
    public final ExpirationDateInput expirationDateInput;
    public final CvnInput cvnInput;
    public final Space leftSpace;
    public final Space rightSpace;
    /**
     * This is the view returned by getRoot. After inflate it is the parent that was passed in, not
     * a view built from the layout.
     */
    private final View rootView;

    /**
     * The parameters come in a different order from the fields. bind passes each view into the
     * slot that matches its lookup id.
     */
    private CardFormBinding(View rootView, LinearLayout bottomLayout, CardNumberInput cardNumberInput, Space leftSpace, Space rightSpace, LinearLayout cardLayout, ImageView cardIcon, CvnInput cvnInput, TextView titleView, ExpirationDateInput expirationDateInput, Space bottomSpace) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardNumberInput = cardNumberInput;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.cardLayout = cardLayout;
        this.cardIcon = cardIcon;
        this.cvnInput = cvnInput;
        this.titleView = titleView;
        this.expirationDateInput = expirationDateInput;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static CardFormBinding bind(View view) {
        // Id of the view looked up last, reported when it is missing.
        int id = BindingIds.cardLayout;
        // findChildViewById searches only the given view's descendants, so a view that is not a
        // ViewGroup fails at this first id. A view of the wrong class at an id throws
        // ClassCastException instead of the missing-view error.
        LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = BindingIds.cardNumberInput;
            CardNumberInput cardNumberInput = (CardNumberInput)ViewBindings.findChildViewById(view, id);
            if (cardNumberInput != null) {
                id = BindingIds.leftSpace;
                Space space1 = (Space)ViewBindings.findChildViewById(view, id);
                if (space1 != null) {
                    id = BindingIds.rightSpace;
                    Space space2 = (Space)ViewBindings.findChildViewById(view, id);
                    if (space2 != null) {
                        id = BindingIds.bottomLayout;
                        LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                        if (linearLayout1 != null) {
                            id = BindingIds.cardIcon;
                            ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                id = BindingIds.cvnInput;
                                CvnInput cvnInput = (CvnInput)ViewBindings.findChildViewById(view, id);
                                if (cvnInput != null) {
                                    id = BindingIds.cardTitle;
                                    TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (textView != null) {
                                        id = BindingIds.expirationDateInput;
                                        ExpirationDateInput expirationDateInput = (ExpirationDateInput)ViewBindings.findChildViewById(view, id);
                                        if (expirationDateInput != null) {
                                            id = BindingIds.bottomSpace;
                                            Space space = (Space)ViewBindings.findChildViewById(view, id);
                                            // This point is reached only when all ten lookups
                                            // succeed. The LinearLayout found under cardLayout
                                            // fills the cardLayout slot, and the one found under
                                            // bottomLayout fills the bottomLayout slot.
                                            if (space != null)
                                                return new CardFormBinding(view, linearLayout1, cardNumberInput, space1, space2, linearLayout, imageView, cvnInput, textView, expirationDateInput, space);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failed lookup's id. For example, if cvnInput is missing, id is
        // BindingIds.cvnInput and the message names that resource. An id with no resource makes
        // getResourceName throw Resources.NotFoundException.
        String str = view.getResources().getResourceName(id);
        str = "Missing required view with ID: ".concat(str);
        throw new NullPointerException(str);
    }

    public static CardFormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // With a non-null parent, this inflate call attaches the new views to parent, which is
            // why bind searches parent.
            inflater.inflate(LayoutIds.cardForm, parent);
            return bind(parent);
        }
        // A null parent is rejected before anything is inflated.
        throw new NullPointerException("parent");
    }
}
