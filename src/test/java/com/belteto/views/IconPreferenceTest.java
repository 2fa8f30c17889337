/*
 * Checks under Robolectric that IconPreference puts the drawable named by its iconListPref
 * attribute into the R.id.icon image view of the row it builds, and the title into
 * android.R.id.title. Without that attribute, the image view has no drawable.
 */
package com.belteto.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetia.love.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconPreferenceTest {

    @Test
    public void rowShowsDrawableFromIconListPref() {
        Context context = RuntimeEnvironment.getApplication();
        IconPreference pref = new IconPreference(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconListPref, "@drawable/ef1").build());
        pref.setTitle("Effect");
        // Two nulls mean no view to reuse and no parent, so a fresh row is inflated each time.
        View row = pref.getView(null, null);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        // getCreatedFromResId names the resource the drawable was loaded from, so the check
        // compares resource ids rather than pixels.
        assertEquals(R.drawable.ef1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Effect", ((TextView) row.findViewById(android.R.id.title)).getText().toString());

        // Without the attribute the image view keeps the layout's empty default.
        row = new IconPreference(context, Robolectric.buildAttributeSet().build()).getView(null, null);
        assertNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
    }
}
