/*
 * Declares the server calls as a Retrofit interface. ApiClient turns it into a proxy whose methods
 * each return an Observable of HttpResult, and the request is sent when that Observable is
 * subscribed. Every path is an absolute URL, which Retrofit uses as given instead of resolving it
 * against the base URL. To change the host, edit each annotation or rewrite the URL in an OkHttp
 * interceptor.
 */
package com.syrerex.veltetia.request;

import com.syrerex.veltetia.request.bean.ExploreResult;
import com.syrerex.veltetia.request.bean.FishPointResult;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.request.bean.SignResult;
import com.syrerex.veltetia.request.bean.UploadPicToken;
import com.syrerex.veltetia.request.bean.VersionResult;
import com.syrerex.veltetia.request.bean.WeatherDetailResult;
import com.syrerex.veltetia.request.bean.WeatherResult;
import com.syrerex.veltetia.request.bean.user.LinksResult;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.request.body.CollectionBody;
import com.syrerex.veltetia.request.body.LoginBody;
import com.syrerex.veltetia.request.body.ProfileBody;
import com.syrerex.veltetia.request.body.ThirdAuthBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
        /**
         * 获取最新的版本
         * @param platform
         * @param build
         */
        @GET("https://api.service.example/api/version")
        Observable<HttpResult<VersionResult>> getVersion(@Query("plaform") String platform, @Query("build") int build);

        /**
         * 获取七牛上传token
         * @param type
         * @param extension
         */
        @POST("https://api.service.example/api/uploader/qiniu")
        Observable<HttpResult<UploadPicToken>> getUploadToken(@Query("type") String type, @Query("filename") String extension );

        /**
         * 获取用户链接
         */
        @GET("https://api.service.example/api/links/user")
        Observable<HttpResult<LinksResult>> getLinks();

        /**
         * 用户登录
         * @param body
         * @return LoginResult
         */
        @POST("https://api.service.example/user/login")
        Observable<HttpResult<LoginResult>> login(@Body LoginBody body);

        /**
         * 第三方登录
         * @param body 授权信息
         * @return LoginResult
         */
        @POST("https://api.service.example/api/user/login")
        Observable<HttpResult<LoginResult>> thirdAuthLogin(@Body ThirdAuthBody body);

        /**
         * 获取signtoken
         * @param lat 纬度
         * @param lng 经度
         * @param title 位置描述
         */
        @FormUrlEncoded
        @POST("https://api.service.example/api/signtoken")
        Observable<HttpResult<SignResult>> getSignToken(@Field("lat") double lat, @Field("lng") double lng, @Field("title") String title);

        /**
         * 获取钓鱼点列表
         * @param lat 纬度
         * @param lng 经度
         * @param distance 范围
         */
        @GET("https://api.service.example/api/points")
        Observable<HttpResult<FishPointResult>> getFishPoints(@Query("lat") double lat, @Query("lng") double lng, @Query("distance") int distance);

        /**
         * 更新用户信息
         * @param user
         */
        @PUT("https://api.service.example/api/user/update")
        Observable<HttpResult<LoginResult>> updateProfile(@Body ProfileBody user);

        /**
         * 添加收藏
         * @param collectionBody
         */
        @POST("https://api.service.example/api/collection/add")
        Observable<HttpResult<List>> addCollection(@Body CollectionBody collectionBody);

        /**
         * 获取天气信息
         * @param lat 纬度
         * @param lng 经度
         */
        @GET("https://api.service.example/api/weather")
        Observable<HttpResult<WeatherDetailResult>> getWeather(@Query("lat") double lat, @Query("lng") double lng, @Header("signature") String signature, @Header("timestamp") int timestamp);

        /**
         * 获取天气信息
         * @param lat 纬度
         * @param lng 经度
         * @param title 位置名称
         */
        @GET("https://api.service.example/api/weather/lnglat")
        Observable<HttpResult<WeatherResult>> getWeatherByLngLat(@Query("lat") double lat, @Query("lng") double lng, @Query("title") String title, @Header("signature") String signature, @Header("timestamp") int timestamp);

        /**
         * 获取发现数据
         */
        @GET("https://api.service.example/api/explore")
        Observable<HttpResult<ExploreResult>> getExplore();
}
