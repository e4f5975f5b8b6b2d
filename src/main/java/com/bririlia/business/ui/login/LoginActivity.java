package com.bririlia.business.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bririlia.business.Constant;
import com.bririlia.business.R;
import com.bririlia.business.base.BaseActivity;
import com.bririlia.business.data.model.ActiveAppModel;
import com.bririlia.business.data.network.NetworkBuilder;
import com.bririlia.business.ui.main.MainActivity;
import com.bririlia.business.util.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activation: the code and the box's MAC go to the server. Its token opens the home; a refusal
 * shows the server's message.
 */
public class LoginActivity extends BaseActivity {
    EditText edtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtCode = findViewById(R.id.edtCode);
        ((TextView) findViewById(R.id.txtMac)).setText("MAC: " + Tools.getMacAddress());
        findViewById(R.id.btnActive).setOnClickListener(v -> activate());
    }

    void activate() {
        ActiveAppModel model = new ActiveAppModel(edtCode.getText().toString().trim(), Tools.getMacAddress());
        NetworkBuilder.getNetworkService().activeTvMax(model).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String token = response.body().get("data").getAsJsonObject().get("token").getAsString();
                    getSharedPreferences(Constant.SHARE_PREF_NAME, MODE_PRIVATE).edit()
                            .putString(Constant.TOKEN, token).apply();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                    return;
                }
                String message = getString(R.string.no_internet);
                try {
                    message = new Gson().fromJson(response.errorBody().string(), JsonObject.class)
                            .get("erros").getAsJsonObject().get("message").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showDialogNoActivate(message, 1);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showDialogNoActivate(getString(R.string.no_internet), 1);
            }
        });
    }
}
