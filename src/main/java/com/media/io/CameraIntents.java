package com.media.io;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.utils.LogUtils;

import java.io.File;

public final class CameraIntents {

    public static String lastImagePath;
    static String TAG = "OpenGalleryCamera";
    public CameraIntents() {
    }

    public static void openGallery(Activity activity, int request) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), request);
    }

    /**
     * manufacturer and model must be non-null. On the one listed model, capture starts without
     * EXTRA_OUTPUT, so lastImagePath keeps its earlier value. Otherwise the photo goes to the temp
     * file whose path is stored in lastImagePath.
     */
    public static void openCamera(Activity activity, String manufacturer, String model, int request) {
    	if(manufacturer.equals("LGE") && model.equals("LG-P970")){
    		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), request);
    	}else{
    		LogUtils.log(TAG,"in open camera->");
    		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is the same on every call, so each capture overwrites the previous temp
            // image.
            lastImagePath = ImageSaver.buildFilePath(activity, "temp", "jpg", "temp");
            LogUtils.log(TAG,"imagePath->",lastImagePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(lastImagePath)));
    		activity.startActivityForResult(intent, request);
    	}
         
    }
}
