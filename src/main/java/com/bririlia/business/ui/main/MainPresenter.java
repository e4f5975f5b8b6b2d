/*
 * Loads the main screen's data from the backend through NetworkService and hands each parsed
 * result to the View. Each method enqueues one Retrofit call and returns at once. Its callback
 * then unwraps the JSON "data" object, converts the needed member with Gson, and calls the
 * matching View method. Every method except getWeather sends Common.getHeaders(). For menu, info,
 * update and images, an HTTP error status becomes a dialog on MainActivity. The only state shared
 * across requests is the view and networkService fields set in the constructor.
 */
package com.bririlia.business.ui.main;

import android.util.Log;

import com.bririlia.business.R;
import com.bririlia.business.common.Common;
import com.bririlia.business.data.model.App;
import com.bririlia.business.data.model.Box;
import com.bririlia.business.data.model.ImagesMain;
import com.bririlia.business.data.model.Link;
import com.bririlia.business.data.model.Weather;
import com.bririlia.business.data.network.NetworkBuilder;
import com.bririlia.business.data.network.NetworkService;
import com.bririlia.business.util.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Receives every result. The error branches cast it to MainActivity, so in practice it must be
     * that activity.
     */
    MainContract.View view;
    /**
     * Taken once from NetworkBuilder in the constructor and reused by every request below.
     */
    NetworkService networkService;
    /**
     * Used only by the updateCountView success log.
     */
    static String TAG = "binh";

    public MainPresenter(MainContract.View view) {
        this.view = view;
        this.networkService = NetworkBuilder.getNetworkService();
    }

    @Override
    public void getMenu() {
        // enqueue runs the call asynchronously, so getMenu returns before any response arrives.
        networkService.getType(Common.getHeaders()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The body must hold data.types as a JSON object. Gson's get returns null for
                    // a missing member, and the chained call then throws.
                    JsonObject types = response.body().get("data").getAsJsonObject().get("types").getAsJsonObject();
                    view.onMenuResponse(types);
                } else {
                    Log.d("onResponse getMenu ", response.code() + "");
                    // The view is told of the failure with null before the dialog below is shown.
                    view.onMenuResponse(null);
                    int code = response.code();
                    Log.e("Check code", "getcode" +code);
                    // These casts require the view to be a MainActivity; any other View
                    // implementation throws ClassCastException here. Codes 401, 402, 403 and 404
                    // each show their own dialog, and every other code shows the no-internet
                    // message.
                    if (code == 402){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else if (code == 403){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_no_active,Tools.getMacAddress()),3);
                    }else if (code == 401){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_pause,Tools.getMacAddress()),3);
                    }else if (code == 404){
                        ((MainActivity) view).showDialog(((MainActivity) view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else {
                        Log.e("Check view", "getInfo");
                        ((MainActivity)view).showDialog(((MainActivity)view).getString(R.string.no_internet));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                Log.d("onFailure", "" + e.getMessage());
                // A transport failure, where no HTTP response arrived, only passes null to the
                // view and shows no dialog.
                view.onMenuResponse(null);
            }
        });
    }

    @Override
    public void getInfo() {
        // Same request and error flow as getMenu, but it reads data.box instead of data.types.
        networkService.getInfo(Common.getHeaders()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body().get("data").getAsJsonObject().get("box").getAsJsonObject();
                    // Gson maps the box object's fields onto Box by name.
                    Box box = new Gson().fromJson(jsonObject, Box.class);
                    view.onInfoResponse(box);
                    JsonArray message = response.body().get("data").getAsJsonObject().get("mes").getAsJsonArray();
                } else {
                    int code = response.code();
                    Log.e("Check code", "getcode" +code);
                    // The status-to-dialog mapping matches getMenu.
                    if (code == 402){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else if (code == 403){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_no_active,Tools.getMacAddress()),3);
                    }else if (code == 401){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_pause,Tools.getMacAddress()),3);
                    }else if (code == 404){
                        ((MainActivity) view).showDialog(((MainActivity) view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else {
                        Log.e("Check view", "getInfo");
                        ((MainActivity)view).showDialog(((MainActivity)view).getString(R.string.no_internet));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                Log.d("getInfo", "" + e.getMessage());
                Log.e("getInfo ", "onFailure");
                // As in getMenu, a transport failure gives the view null and no dialog.
                view.onInfoResponse(null);
            }
        });
    }

    @Override
    public void updateApk() {
        networkService.getUpdateApp(Common.getHeaders()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // When data.app is an explicit JSON null, the method returns without calling
                    // the view, so the view hears nothing.
                    if (response.body().get("data").getAsJsonObject().get("app").isJsonNull()){
                        return;
                    }
                    JsonObject app = response.body().get("data").getAsJsonObject().get("app").getAsJsonObject();
                    // A non-null app object is mapped onto App by Gson and forwarded to the view.
                    App appInfo = new Gson().fromJson(app, App.class);
                    view.onUpdateApkReponse(appInfo);
                } else {
                    Log.e("updateApk ", "not Successful");
                    int code = response.code();
                    Log.e("Check code", "getcode" +code);
                    // The status-to-dialog mapping matches getMenu: 401, 402, 403 and 404 each get
                    // their own message, and anything else gets the no-internet message.
                    if (code == 402){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else if (code == 403){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_no_active,Tools.getMacAddress()),3);
                    }else if (code == 401){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_pause,Tools.getMacAddress()),3);
                    }else if (code == 404){
                        ((MainActivity) view).showDialog(((MainActivity) view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else {
                        Log.e("Check view", "getInfo");
                        ((MainActivity)view).showDialog(((MainActivity)view).getString(R.string.no_internet));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // The failure is only logged; the view gets no callback, unlike getMenu and
                // getInfo.
                Log.e("updateApk ", "onFailure");
            }
        });
    }

    @Override
    public void getImages() {
        networkService.getImages(Common.getHeaders()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // A JSON-null data.files ends the callback silently, as data.app does in
                    // updateApk.
                    if (response.body().get("data").getAsJsonObject().get("files").isJsonNull()){
                        return;
                    }
                    JsonObject files = response.body().get("data").getAsJsonObject().get("files").getAsJsonObject();
                    // The files object is mapped onto ImagesMain by Gson.
                    ImagesMain imagesMains = new Gson().fromJson(files, ImagesMain.class);
                    view.onResultImages(imagesMains);
                } else {
                    Log.e("getImages ", "not Successful");
                    int code = response.code();
                    Log.e("Check code", "getcode" +code);
                    // This uses the same status mapping as getMenu.
                    if (code == 402){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else if (code == 403){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_no_active,Tools.getMacAddress()),3);
                    }else if (code == 401){
                        ((MainActivity)view).showDialog(((MainActivity)view).getResources().getString(R.string.notify_acc_pause,Tools.getMacAddress()),3);
                    }else if (code == 404){
                        ((MainActivity) view).showDialog(((MainActivity) view).getResources().getString(R.string.notify_acc_cancel,Tools.getMacAddress()),3);
                    }else {
                        Log.e("Check view", "getInfo");
                        ((MainActivity)view).showDialog(((MainActivity)view).getString(R.string.no_internet));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // The failure is only logged; the view is not notified.
                Log.e("getImages ", "onFailure");
            }
        });
    }

    @Override
    public void getWeather(String city) {
        // No auth headers are sent, only the city string. The response is already typed as
        // Weather, so there is no manual "data" unwrapping.
        networkService.getWeather(city).enqueue(new Callback<Weather>() {
            @Override
            public void onResponse(Call<Weather> call, Response<Weather> response) {
                if (response.isSuccessful()) {
                    // A successful response with an empty body is skipped, and the view is not
                    // called.
                    if (response.body() != null) {
                        view.onResultWeather(response.body());
                    }

                } else {
                    // HTTP errors here, and transport failures below, are only logged; no dialog
                    // is shown.
                    Log.e("getWeather ", "not Successful");
                }
            }

            @Override
            public void onFailure(Call<Weather> call, Throwable t) {
                Log.e("getWeather ", "onFailure");
            }
        });
    }

    @Override
    public void getLinksViewer() {
        networkService.getListViewer(Common.getHeaders()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // Expects data.links as a JSON array. For example, an array of two objects
                    // becomes a list of two Link items.
                    JsonArray jsonArray = response.body().get("data").getAsJsonObject().get("links").getAsJsonArray();
                    // The anonymous TypeToken subclass keeps the List<Link> element type at
                    // runtime, which erasure would otherwise lose, so Gson builds Link objects.
                    List<Link> links = new Gson().fromJson(jsonArray, new TypeToken<List<Link>>() {
                    }.getType());
                    view.onLinkViewerResponse(links);
                } else {
                    Log.d("onResponse code ", response.code() + "");
                    // Unlike the requests above, an HTTP error here only passes null and shows no
                    // dialog.
                    view.onLinkViewerResponse(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                Log.d("onFailure", "" + e.getMessage());
                view.onLinkViewerResponse(null);
            }
        });
    }

    @Override
    public void updateCountView(int media) {
        // media is sent as given. The result is only logged, and the view never hears back.
        networkService.updateCountView(Common.getHeaders(),media).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "updateCountView success ");
                } else {
                    Log.d("updateCountView code ", response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                Log.d("onFailure", "" + e.getMessage());
            }
        });
    }

}
