package com.bririlia.business;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * The app under Robolectric, which has none of Fresco's native libraries: Fresco's SoLoader is put
 * in test mode before App.onCreate runs unchanged, then Fresco starts again with the pipeline
 * settings App gave it and its native code off, so that it keeps images in Java memory.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        try {
            Field field = ImagePipelineFactory.class.getDeclaredField("mConfig");
            field.setAccessible(true);
            ImagePipelineConfig given = (ImagePipelineConfig) field.get(Fresco.getImagePipelineFactory());
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                    .setProgressiveJpegConfig(given.getProgressiveJpegConfig())
                    .setResizeAndRotateEnabledForNetwork(given.isResizeAndRotateEnabledForNetwork())
                    .setDownsampleEnabled(given.isDownsampleEnabled());
            builder.experiment().setNativeCodeDisabled(true);
            Fresco.shutDown();
            Fresco.initialize(this, builder.build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
