/*
 * Connects the TV playing screen to the network service. getListChannel fetches the channel list
 * and writeLog posts a log entry, and both queue asynchronous calls that send Common's headers.
 * The view learns about channels only through onListChanelResponse, which gets the parsed list on
 * success and null on an HTTP error or a failed call. On an HTTP error the server's message is
 * also shown in a dialog, which needs the view to be a BaseActivity. writeLog only logs its
 * outcome and reports nothing back.
 */
package com.bririlia.business.ui.tvplaying;

import android.util.Log;

import com.bririlia.business.base.BaseActivity;
import com.bririlia.business.common.Common;
import com.bririlia.business.data.model.LogModel;
import com.bririlia.business.data.model.TvChannel;
import com.bririlia.business.data.network.NetworkBuilder;
import com.bririlia.business.data.network.NetworkService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvPlayingPresenter implements TvPlayingContract.Presenter {

    protected TvPlayingContract.View view;
    protected NetworkService networkService = NetworkBuilder.getNetworkService();

    public TvPlayingPresenter(TvPlayingContract.View view) {
        this.view = view;
    }

    @Override
    public void getListChannel() {
        networkService.getListChannel(Common.getHeaders()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject data = response.body();
                    // Expects a body shaped like {"data":{"chanels":[...]}}, so the key spellings
                    // must match that payload exactly.
                    JsonObject dataObject = data.get("data").getAsJsonObject();
                    JsonArray chanelArray = dataObject.get("chanels").getAsJsonArray();

                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<TvChannel> type, so
                    // Gson builds TvChannel objects rather than generic maps.
                    Type listType = new TypeToken<List<TvChannel>>() {
                    }.getType();

                    List<TvChannel> chanelResponse = gson.fromJson(chanelArray, listType);
                    view.onListChanelResponse(chanelResponse);
                } else {
                    Log.d("onResponse code ", "" + response.code());
                    // The view is told first, so it still gets null even when the error body below
                    // cannot be read.
                    view.onListChanelResponse(null);
                    try {
                        Gson gson = new Gson();
                        // Expects an error body like {"erros":{"message":...}}. A parse problem, a
                        // missing key or a view that is not a BaseActivity all land in the catch,
                        // and no dialog is shown.
                        JsonObject jsonError = gson.fromJson(response.errorBody().string(), JsonObject.class);
                        String erros = jsonError.get("erros").getAsJsonObject()
                                .get("message").getAsString();
                        ((BaseActivity) view).showDialog(erros);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("onFailure", "" + t.getMessage());
                // The view gets null here, as it does on an HTTP error, but no dialog is shown.
                view.onListChanelResponse(null);
            }
        });
    }

    @Override
    public void writeLog(LogModel logModel) {
        networkService.writeLog(Common.getHeaders(), logModel).enqueue(new Callback<JsonArray>() {

            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    Log.d("binh", "write log succesful");
                } else {
                    Log.d("binh", "write log error" + response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.d("binh", "write log error" + t.getMessage());
            }
        });
    }
}
