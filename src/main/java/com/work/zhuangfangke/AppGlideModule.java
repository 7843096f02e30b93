package com.work.zhuangfangke;

import com.bumptech.glide.annotation.GlideModule;

/**
 * 生成 GlideApp
 */
@GlideModule
public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
