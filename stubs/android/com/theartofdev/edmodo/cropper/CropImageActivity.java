// Stands in for Android-Image-Cropper's CropImageActivity: crops the given image to its centred square, saves it as a JPEG
// in the app's cache and returns it as a CropImage.ActivityResult (result code 204 with the error when it cannot).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int side = Math.min(image.getWidth(), image.getHeight());
            // The crop is made at once to the centred square, with no screen shown, unlike the
            // library's activity, where the user moves the crop window before saving.
            Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e)));
        }
        finish();
    }
}
