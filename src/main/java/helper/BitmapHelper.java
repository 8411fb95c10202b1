/*
 * Turns or mirrors a decoded bitmap to match the EXIF orientation tag of its file, by building one
 * Matrix from the tag and drawing a new bitmap through it. The file is read only for the tag; the
 * pixels come from the bitmap passed in.
 */
package helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class BitmapHelper {

    /**
     * Turns or mirrors the bitmap as the file's EXIF orientation says. A file without one, or
     * one that can't be read, leaves the bitmap as it is.
     */
    public static Bitmap fixOrientation(File file, Bitmap bitmap) {
        // A null bitmap returns before the file is opened, so the file may be missing in that
        // case.
        if (bitmap == null) {
            return null;
        }
        int orientation;
        try {
            orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The normal and undefined tags have no case of their own and reach the default, which
        // returns the same instance.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            // postScale mirrors after the turn, so this is a 90 degree turn followed by a
            // left-right flip.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(270);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            default:
                return bitmap;
        }
        // createBitmap moves the transformed bounds back to the origin, so a 40x20 bitmap under
        // ROTATE_90 comes back 20x40; filter true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
