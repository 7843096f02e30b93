// Small stand-in for PictureSelector's PictureMimeType, written from this app's calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
