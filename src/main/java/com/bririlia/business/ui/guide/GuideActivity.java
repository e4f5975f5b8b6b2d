package com.bririlia.business.ui.guide;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bririlia.business.Constant;
import com.bririlia.business.R;
import com.bririlia.business.base.LeanBackBaseActivity;
import com.bririlia.business.common.Common;
import com.bririlia.business.data.network.NetworkBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user guide: each entry of data.guides, a title and its text, in a list the remote moves
 * through.
 */
public class GuideActivity extends LeanBackBaseActivity {
    ListView listGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listGuide = new ListView(this);
        setContentView(listGuide);
        NetworkBuilder.getNetworkService().getGuide(Common.getHeaders(), Constant.GUIDE).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception("code " + response.code()));
                    return;
                }
                List<Map<String, String>> guides = new Gson().fromJson(
                        response.body().get("data").getAsJsonObject().get("guides"),
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                listGuide.setAdapter(new SimpleAdapter(GuideActivity.this, guides, android.R.layout.simple_list_item_2,
                        new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
                listGuide.requestFocus();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showDialog(getString(R.string.no_internet));
            }
        });
    }
}
