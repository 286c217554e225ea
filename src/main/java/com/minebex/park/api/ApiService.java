/*
 * Retrofit endpoint declarations: four envelope-wrapped reads relative to the base URL, and one
 * raw location read against a URL the caller supplies.
 */
package com.minebex.park.api;

import com.minebex.park.ad.model.AdModel;
import com.minebex.park.api.model.ApiResponse;
import com.minebex.park.model.location.LocationBlackModel;
import com.minebex.park.model.location.LocationModel;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.model.video.VideoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The first four endpoints return ApiResponse envelopes for ApiBaseListener and send a header
 * allowing responses up to 28800 seconds (8 hours) old. getLocation returns LocationModel directly
 * for ApiLocationListener and sends no-store, which forbids caching.
 */
public interface ApiService {
    // 获取视频专辑列表
    @Headers("Cache-Control: public, max-age=28800")
    @GET("v1/album/list")
    Call<ApiResponse<List<AlbumModel>>> getAlbums();

    // 获取专辑内视频列表
    @Headers("Cache-Control: public, max-age=28800")
    @GET("v1/album/videos")
    Call<ApiResponse<List<VideoModel>>> getVideosByAlbumID(@Query("albumid") int albumId);

    // 获取广告内容
    @Headers("Cache-Control: public, max-age=28800")
    @GET("v1/ad/config")
    Call<ApiResponse<AdModel>> getAdConfig(@Query("channel") String channel);

    // 获取黑名单列表
    @Headers("Cache-Control: public, max-age=28800")
    @GET("v1/l/config")
    Call<ApiResponse<List<LocationBlackModel>>> getLocationConfig();


    /**
     * 外部接口
     */
    // 获取位置
    @Headers("Cache-Control:no-store")
    @GET
    Call<LocationModel> getLocation(@Url String url);

}
