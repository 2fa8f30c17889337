/*
 * TextView that sets its typeface from a font asset path given in layout attributes. Typeface
 * objects are reused through a static cache keyed by that path, so views naming the same font
 * share one instance.
 */
package com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbetia.love.photo.frame.R;

import java.util.HashMap;
import java.util.Map;

public class TypefaceTextView extends TextView {

    /**
     * Created lazily by the first constructed view and never cleared, so it lasts as long as the
     * class stays loaded.
     */
    private static Map<String,Typeface> fontCache;

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if ( fontCache == null) {
            fontCache = new HashMap<String,Typeface>();
        }
        // Design-time previews skip asset loading.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            if ( a!=null) {
                // first attribute of the TypefaceTextView styleable holds the font asset path
                String fontName = a.getString(0);
                if ( fontName!=null) {
                    Typeface font;
                    // On a miss the asset is read once and stored, and later views get the cached
                    // Typeface.
                    if ( fontCache.containsKey(fontName))
                        font = fontCache.get(fontName);
                    else {
                        font = Typeface.createFromAsset(context.getAssets(), fontName);
                        fontCache.put(fontName,font);
                    }
                    setTypeface(font);
                }
                a.recycle();
            }
        }
    }
}
