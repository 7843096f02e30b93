/*
 * Opens the PictureSelector image gallery from an activity in three preset modes, each limited to
 * still images without GIFs, with the camera entry shown and three thumbnails per row. Every
 * preset ends with forResult(PictureConfig.CHOOSE_REQUEST). The calling activity therefore gets
 * the picked images in onActivityResult under that one request code and cannot tell the presets
 * apart by code.
 */
package com.work.zhuangfangke.config;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 图片选择器配置
 */
public class PictureSelectorConfig {

    /**
     * 多选配置
     *
     * @param context
     * @param maxSelectPicNum 图片选择张数
     */
    public static void initMultiConfig(Activity context, int maxSelectPicNum) {
        // Multi-select without cropping; picked images are compressed and thumbnails load at 160
        // by 160, and minSelectNum 0 lets the user finish with nothing picked.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectPicNum)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.MULTIPLE 或 PictureConfig.SINGLE
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .isGif(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .openClickSound(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void initMultiConfigNew(Activity context, int maxSelectPicNum) {
        // Differs from initMultiConfig by turning on free-style cropping with a grid and turning
        // off compression, so cropping is offered before the images return.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectPicNum)//图片最多选择数量
                .minSelectNum(0)//最少选择数量
                .imageSpanCount(3)//图片每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 单选 PictureConfig.SINGLE or 多选 PictureConfig.MULTIPLE
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(false)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .minimumCompressSize(100)//不压缩的图片大小
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void initSingleConfig(Activity context) {
        // Allows exactly one image, cropped inside a circular dimmed layer with the crop frame,
        // grid and bottom controls hidden, then compressed; rotating and scaling stay enabled
        // during the crop.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(130, 130)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
