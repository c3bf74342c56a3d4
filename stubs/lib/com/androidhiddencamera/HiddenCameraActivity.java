// Stand-in for the hidden-camera library's HiddenCameraActivity. A camera is a device, so this
// takes no picture: takePicture() writes a small solid-colour JPEG and hands it to onImageCapture.
package com.androidhiddencamera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class HiddenCameraActivity extends AppCompatActivity {
    public static final int ERROR_IMAGE_WRITE_FAILED = 1;

    public abstract void onImageCapture(@NonNull File imageFile);

    public abstract void onCameraError(int errorCode);

    protected void takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 183, 77));
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            onCameraError(ERROR_IMAGE_WRITE_FAILED);
            return;
        }
        onImageCapture(file);
    }
}
