// Small stand-in for PictureSelector, written from this app's calls: forResult() starts the system
// image picker; obtainMultipleResult() turns what it returns into LocalMedia, compressed to JPEG
// in the cache folder when the chain asked for it, at most maxSelectNum of them.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    private static boolean compress;
    private static int max;
    private final Activity activity;
    private int maxSelectNum = 9;
    private boolean compressChosen;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Only images are offered here, whatever the mime type. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelector selectionMode(int mode) {
        if (mode == 1) {
            maxSelectNum = 1;
        }
        return this;
    }

    public PictureSelector compress(boolean compress) {
        compressChosen = compress;
        return this;
    }

    // The system picker has no grid, preview, camera, crop or sound of its own to set: these
    // options only keep the chain.
    public PictureSelector minSelectNum(int n) { return this; }
    public PictureSelector imageSpanCount(int n) { return this; }
    public PictureSelector previewImage(boolean b) { return this; }
    public PictureSelector previewVideo(boolean b) { return this; }
    public PictureSelector enablePreviewAudio(boolean b) { return this; }
    public PictureSelector isCamera(boolean b) { return this; }
    public PictureSelector isZoomAnim(boolean b) { return this; }
    public PictureSelector enableCrop(boolean b) { return this; }
    public PictureSelector glideOverride(int w, int h) { return this; }
    public PictureSelector withAspectRatio(int x, int y) { return this; }
    public PictureSelector hideBottomControls(boolean b) { return this; }
    public PictureSelector isGif(boolean b) { return this; }
    public PictureSelector freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelector circleDimmedLayer(boolean b) { return this; }
    public PictureSelector showCropFrame(boolean b) { return this; }
    public PictureSelector showCropGrid(boolean b) { return this; }
    public PictureSelector openClickSound(boolean b) { return this; }
    public PictureSelector previewEggs(boolean b) { return this; }
    public PictureSelector rotateEnabled(boolean b) { return this; }
    public PictureSelector scaleEnabled(boolean b) { return this; }
    public PictureSelector minimumCompressSize(int kb) { return this; }
    public PictureSelector synOrAsy(boolean b) { return this; }
    public PictureSelector isDragFrame(boolean b) { return this; }

    public void forResult(int requestCode) {
        compress = compressChosen;
        max = maxSelectNum;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
            medias.add(new LocalMedia(compress ? compress(uri, medias.size()) : null));
        }
        return medias;
    }

    private static String compress(Uri uri, int index) {
        File file = new File(appContext.getCacheDir(), "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
