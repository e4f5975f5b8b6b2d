/*
 * Holds process-wide request headers and a box id in static fields, and restarts the app by
 * relaunching MainActivity with a fresh network client.
 */
package com.bririlia.business.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bririlia.business.data.network.NetworkBuilder;
import com.bririlia.business.ui.main.MainActivity;

import java.util.Map;

public class Common {
    private static Map<String, String> headers;
    private static String boxId;


    public static Map<String, String> getHeaders() {
        return headers;
    }
    public static void setHeaders(Map<String, String> headers) {
        Common.headers = headers;
    }


    public static String getBoxId() {
        return boxId;
    }

    public static void setBoxId(String boxId) {
        Common.boxId = boxId;
    }

    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clearing the cached Retrofit makes the next NetworkBuilder.getClient call build a new
        // one, so a changed base URL takes effect.
        NetworkBuilder.setRetrofit(null);
        context.startActivity(intent);

        // Only an Activity can close the activities of its task; other contexts just start the new
        // one.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }

    }




}
