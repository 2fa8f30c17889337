/*
 * Hosts AddFrameFragment, passing the launching intent's "imagePath" extra to it as an argument
 * under the same key, and forwards back presses to it.
 */
package com.calbetia.love.photo.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quarevex.AddFrameFragment;
import com.utils.LogUtils;
import com.utils.ScreenUtils;

public class AddFrameActivity extends FragmentActivity{

    String imagePath;
    String tag = "AddFrameActivity";
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenUtils.setupWindow(this);
        // Without an intent, imagePath stays null and the fragment gets a null argument.
        if (getIntent() != null)
            imagePath = getIntent().getStringExtra("imagePath");

        LogUtils.log(tag, "imagepath in add frame selectFrameFragment->", imagePath);

        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        fragment = new AddFrameFragment();
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        fragment.setArguments(bundle);
        // Runs on every onCreate, recreation included, so a fresh fragment replaces any restored
        // one in the container.
        trans.replace(R.id.container, fragment, "mainFragment").commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the fragment decides whether the screen closes.
        if (fragment instanceof AddFrameFragment)
            ((AddFrameFragment) fragment).onBackPressed();
    }

}
