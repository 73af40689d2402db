// Stand-in for the app framework's photo activity (com.zcx.helper): takes a photo with the camera or
// picks one from the gallery and hands its file path to resultPhotoPath.
package com.zcx.helper.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AppPictureActivity extends AppActivity {

    private static final int CAMERA = 7301, ALBUM = 7302;

    private ImageView imageView;
    private String photoPath;

    public void startCamera(ImageView iv) {
        imageView = iv;
        photoPath = newPhotoFile().getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(photoPath));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA);
    }

    public void startAlbum(ImageView iv) {
        imageView = iv;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*"), ALBUM);
    }

    /** The Uri the camera writes the photo to. */
    protected Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }

    protected void resultPhotoPath(ImageView iv, String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA) {
            resultPhotoPath(imageView, photoPath);
        } else if (requestCode == ALBUM && data != null && data.getData() != null) {
            // The picked image is copied to a file of our own, so the path is always readable.
            File file = newPhotoFile();
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                return;
            }
            resultPhotoPath(imageView, file.getAbsolutePath());
        }
    }

    private File newPhotoFile() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }
}
