/*
 * A Preference whose row uses a custom layout and shows a drawable, read from the IconListPref
 * styled attribute, in the ImageView with id icon. The drawable lives in its own field rather than
 * the base class's; getIcon and setIcon use that field, and setIcon rebinds the row through
 * notifyChanged only when the drawable changes.
 */
package com.belteto.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.belteto.ads.R;

public class IconPreference extends Preference implements Preference.OnPreferenceClickListener {
    Context context;
    public final String className = getClass().getName();
    private Drawable icon;

    public IconPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.icon_layout_list_pref);
        // Attributes are resolved against defStyle, and the TypedArray is recycled once the
        // drawable is read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.IconListPref, defStyle, 0);
        icon = a.getDrawable(R.styleable.IconListPref_iconListPref);
        a.recycle();
    }

    public IconPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // context is set only through this two-argument constructor.
        this.context = context;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        // If the layout has no icon view or no drawable was given, the image view is left
        // unchanged.
        if (imageView != null && icon != null) {
            imageView.setImageDrawable(icon);
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        // Compared with equals, so setting the same drawable again causes no rebind.
        if ((icon == null && this.icon != null)
                || (icon != null && !icon.equals(this.icon))) {
            this.icon = icon;
            notifyChanged();
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
    }

    @Override
    public void setKey(String key) {
        super.setKey(key);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click unconsumed.
        return false;

    }






}
