/*
 * Defines how the main screen and its presenter talk to each other. The Presenter starts
 * asynchronous requests, and the View gets each result later through a matching callback. For
 * example, getInfo is answered through onInfoResponse.
 */
package com.bririlia.business.ui.main;

import com.bririlia.business.data.model.App;
import com.bririlia.business.data.model.Box;
import com.bririlia.business.data.model.ImagesMain;
import com.bririlia.business.data.model.Link;
import com.bririlia.business.data.model.Weather;
import com.google.gson.JsonObject;

import java.util.List;

public interface MainContract {

    /**
     * MainPresenter passes null to onMenuResponse, onInfoResponse and onLinkViewerResponse when a
     * request fails, so implementations must handle null.
     */
    interface View {

        void onMenuResponse(JsonObject response);

        void onInfoResponse(Box box);

        void onUpdateApkReponse(App app);

        void onResultImages(ImagesMain images);

        void onResultWeather(Weather data);
        void onLinkViewerResponse(List<Link> linkViewers);
    }

    interface Presenter {

        void getMenu();

        void getInfo();

        void updateApk();

        void getImages();

        void getWeather(String city);

        void getLinksViewer();
        /**
         * This has no View callback; MainPresenter only logs the outcome.
         */
        void updateCountView(int media);
    }
}
