/*
 * Declares the backend's HTTP endpoints as Retrofit calls, with paths resolved against the base
 * URL given to NetworkBuilder. Most calls take a header map that is applied per request and return
 * a raw Gson JsonObject or JsonArray for the caller to parse. The weather call maps its response
 * to a Weather object, and the download call returns the raw body.
 */
package com.bririlia.business.data.network;

import com.bririlia.business.data.model.ActiveAppModel;
import com.bririlia.business.data.model.LogModel;
import com.bririlia.business.data.model.Weather;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetworkService {
    /**
     * Along with the weather and download calls, this one sends no header map; Gson serializes the
     * ActiveAppModel body.
     */
    @POST("active-code")
    Call<JsonObject> activeTvMax(@Body ActiveAppModel activeAppModel);

    @POST("logs-chanel")
    Call<JsonArray> writeLog(@HeaderMap Map<String, String> headers, @Body LogModel log);
    @POST("ads/register")
    Call<JsonObject> registerAds(@HeaderMap Map<String, String> headers, @Body RequestBody tvStream);

    @GET("order-view/list")
    Call<JsonObject> getListViewer(@HeaderMap Map<String, String> headers);
    /**
     * The id replaces {Id} in the path, so id 42 requests order-view/update-viewed/42.
     */
    @GET("order-view/update-viewed/{Id}")
    Call<JsonObject> updateCountView(@HeaderMap Map<String, String> headers, @Path("Id") int id);
    @GET("ads/list")
    Call<JsonObject> getListAds(@HeaderMap Map<String, String> headers, @Query("chanel_id") String chanel_id);

    @GET("ads/cates")
    Call<JsonObject> getCateAds(@HeaderMap Map<String, String> headers);

    @GET("images")
    Call<JsonObject> getImages(@HeaderMap Map<String, String> headers);

    @GET("guide")
    Call<JsonObject> getGuide(@HeaderMap Map<String, String> headers, @Query("type") String type);

    @GET("types")
    Call<JsonObject> getType(@HeaderMap Map<String, String> headers);

    @GET("categories")
    Call<JsonObject> getCategories(@HeaderMap Map<String, String> headers, @Query("type") String type);


    @GET("chanels")
    Call<JsonObject> getListChannel(@HeaderMap Map<String, String> headers);

    /**
     * All four query values are strings, and Retrofit leaves out any that is null, so a search can
     * pass only a keyword.
     */
    @GET("movies")
    Call<JsonObject> getMovie(@HeaderMap Map<String, String> headers, @Query("cate") String id, @Query("page") String page, @Query("limit") String limit,@Query("keyword") String keyword);

    @GET("info")
    Call<JsonObject> getInfo(@HeaderMap Map<String, String> headers);

    @GET("broadcast")
    Call<JsonObject> getBroadcast(@HeaderMap Map<String, String> headers, @Query("chanel_id") String chanel_id,  @Query("day") String day);

    @GET("version/pro")
    Call<JsonObject> getUpdateApp(@HeaderMap Map<String, String> headers);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);


    @GET("weather")
    Call<Weather> getWeather(@Query("ip") String ip);

}
