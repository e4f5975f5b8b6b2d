package com.bririlia.business.ui.catchup;

import android.util.Log;

import com.bririlia.business.common.Common;
import com.bririlia.business.data.model.Broadcast;
import com.bririlia.business.ui.tvplaying.TvPlayingPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Channels and logs as on the live screen, plus the programmes of one channel on one day
 * ("yyyy-MM-dd"), read from data.broadcasts.
 */
public class CatchupPresenter extends TvPlayingPresenter implements CatchupContract.Presenter {

    public CatchupPresenter(CatchupContract.View view) {
        super(view);
    }

    @Override
    public void getBroadcast(String channelId, String day) {
        networkService.getBroadcast(Common.getHeaders(), channelId, day).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonArray array = response.body().get("data").getAsJsonObject().get("broadcasts").getAsJsonArray();
                    List<Broadcast> broadcasts = new Gson().fromJson(array, new TypeToken<List<Broadcast>>() {
                    }.getType());
                    ((CatchupContract.View) view).onBroadcastResponse(broadcasts);
                } else {
                    Log.d("onResponse code ", "" + response.code());
                    ((CatchupContract.View) view).onBroadcastResponse(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("onFailure", "" + t.getMessage());
                ((CatchupContract.View) view).onBroadcastResponse(null);
            }
        });
    }
}
