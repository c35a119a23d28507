/*
 * Holds constants that give a counter offer card's views their R ids under the same names.
 */
package resources;

import com.midalor.skazbuka.R;

/**
 * Views of a counter offer's card (layouts paycommon_melrara_item_active/inactive), from the app's R.
 */
public abstract class IdRes {
    /**
     * Each value is read from R.id, so a renamed or removed view id stops the build here.
     */
    public static final int paycommon_melrara_button = R.id.paycommon_melrara_button;
    public static final int paycommon_melrara_card = R.id.paycommon_melrara_card;
    public static final int paycommon_melrara_logos_recycler = R.id.paycommon_melrara_logos_recycler;
    public static final int paycommon_melrara_title = R.id.paycommon_melrara_title;
    public static final int paycommon_melrara_benefits_recycler = R.id.paycommon_melrara_benefits_recycler;
    public static final int paycommon_melrara_additional_text = R.id.paycommon_melrara_additional_text;
}
