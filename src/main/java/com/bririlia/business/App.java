/*
 * Initializes the Fresco image pipeline when the application starts, then keeps a static reference
 * to the Application so other code can reach it and the app-info model object it stores. The
 * static reference is set only in onCreate, after Fresco.initialize, so getApp returns null until
 * onCreate has run.
 */
package com.bririlia.business;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;

public class App extends Application {
    static App app;
    com.bririlia.business.data.model.App appInfoTv;

    @Override
    public void onCreate() {
        super.onCreate();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
        app = this;
    }

    public static App getApp() {
        return app;
    }

    public com.bririlia.business.data.model.App getAppInfoTv() {
        return appInfoTv;
    }

    public void setAppInfoTv(com.bririlia.business.data.model.App appInfoTv) {
        this.appInfoTv = appInfoTv;
    }
}
