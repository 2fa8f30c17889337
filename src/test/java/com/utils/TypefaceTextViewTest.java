/*
 * Checks under Robolectric's legacy graphics mode that the launcher's valentine text view takes
 * its typeface from the font asset its layout names. The shadow typeface records that asset path
 * as its family name, which is what the assertion compares.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.calbetia.love.photo.frame.LauncherActivity;
import com.calbetia.love.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TypefaceTextViewTest {

    @Test
    public void valentineTextUsesFontAssetNamedInLayout() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TypefaceTextView text = (TypefaceTextView) activity.findViewById(R.id.valentine_text_view);
        assertEquals("fonts/DejaVuSerif-Italic.ttf",
                shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }
}
