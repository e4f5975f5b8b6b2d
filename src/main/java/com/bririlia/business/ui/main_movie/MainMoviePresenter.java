/*
 * Loads movie data for a MainMovieContract.View through NetworkService calls that are queued
 * asynchronously with the Common headers. getCategories reads data.categorites from the reply,
 * turns it into Category objects with Gson and passes the list on. On an HTTP error or a failed
 * call, it shows a dialog instead, casting the view to MainMovieActivity. getMovie requests one
 * page of a category, limited to Constant.NUMBER_MOVIE_LIMIT items, and reads data.movies.data. It
 * answers the view with the category plus that list, or plus null after an error or failure.
 */
package com.bririlia.business.ui.main_movie;

import android.util.Log;

import com.bririlia.business.Constant;
import com.bririlia.business.common.Common;
import com.bririlia.business.data.model.Category;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.data.network.NetworkBuilder;
import com.bririlia.business.data.network.NetworkService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainMoviePresenter implements MainMovieContract.Presenter {

    MainMovieContract.View view;
    /**
     * Obtained once when the presenter is built and reused for every request it makes.
     */
    NetworkService networkService = NetworkBuilder.getNetworkService();

    public MainMoviePresenter(MainMovieContract.View view) {
        this.view = view;
    }

    @Override
    public void getCategories(String type) {
        networkService.getCategories(Common.getHeaders(), type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonArray array = response
                            .body()
                            .get("data")
                            .getAsJsonObject()
                            .get("categorites")
                            .getAsJsonArray();
                    // The anonymous TypeToken subclass keeps the generic type List<Category> at
                    // runtime, so Gson builds Category objects rather than generic maps.
                    List<Category> data = new Gson().fromJson(array, new TypeToken<List<Category>>() {
                    }.getType());
                    view.onMovieCategoryResponse(data);
                } else {
                    try {
                        // The error body's erros.message is shown in a dialog, which requires the
                        // view to be a MainMovieActivity. If the body cannot be read or holds no
                        // such message, it is only logged and no dialog appears.
                        JsonObject errorObject = new Gson().fromJson(response.errorBody().string(), JsonObject.class);
                        String message =
                                errorObject
                                        .get("erros")
                                        .getAsJsonObject()
                                        .get("message")
                                        .getAsString();

                        ((MainMovieActivity) view).showDialog(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The empty-string prefix makes a null message log as "null" instead of passing
                // null to Log.d.
                Log.d("onFailure", "" + t.getMessage());
                 ((MainMovieActivity) view).showDialog(t.getMessage());
            }
        });
    }

    @Override
    public void getMovie(final Category categoryResponse, String page, String query) {
        // The category id goes out as text, so an id of 12 is sent as "12". A null id is sent as
        // an empty string.
        networkService.getMovie(
                Common.getHeaders(),
                categoryResponse.getId() != null ? String.valueOf(categoryResponse.getId()) : "",
                page,
                Constant.NUMBER_MOVIE_LIMIT,
                query
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    // Movies sit one level deeper than categories: data.movies is an object, and
                    // its own data array holds the items.
                    JsonArray array = response.body().get("data")
                            .getAsJsonObject()
                            .get("movies")
                            .getAsJsonObject()
                            .get("data")
                            .getAsJsonArray();

                    // Same TypeToken technique as in getCategories, here producing MovieModel
                    // objects.
                    List<MovieModel> data = new Gson().fromJson(array, new TypeToken<List<MovieModel>>() {
                    }.getType());
                    view.onMovieResponse(categoryResponse, data);
                } else {
                    Log.d("onResponse code ", response.code() + "");
                    // Answering with null, rather than not answering, still reports back for this
                    // category. The view skips null lists, so the category gets no row.
                    view.onMovieResponse(categoryResponse, null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("onFailure", "" + t.getMessage());
                // A transport failure is reported the same way as an HTTP error, without a dialog.
                view.onMovieResponse(categoryResponse, null);
            }
        });
    }
}
