/*
 * Builds one Retrofit and OkHttp stack for the server API and runs calls so that callers see only
 * the data part of each response. The constructor assembles the OkHttpClient (headers, logging,
 * timeouts, TLS, optional host rewrite) and then a Retrofit proxy for ApiService. Every request
 * goes through execute. There, ResultMapper turns a failed HttpResult into ApiException, the
 * network work runs on the io scheduler, and results and errors come back on the main thread to
 * the caller's Subscriber.
 */
package com.syrerex.veltetia.request;

import android.util.Log;

import com.veltetia.common.App;
import com.veltetia.common.util.SystemUtil;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.request.bean.UploadPicToken;
import com.syrerex.veltetia.request.bean.VersionResult;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.request.body.LoginBody;
import com.syrerex.veltetia.request.body.ThirdAuthBody;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiClient {

    private Retrofit retrofit;
        private ApiService apiService;

    /**
     * In the holder idiom the JVM creates INSTANCE once, on the first call to getInstance or
     * getApiService. The constructor is public, so new ApiClient() builds a second, separate
     * stack.
     */
    private static class InstanceHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return ApiClient.InstanceHolder.INSTANCE;
    }

    /**
     * Starts from MODERN_TLS but replaces both its protocol versions and its cipher list. A
     * handshake succeeds only if the server agrees on one of TLS 1.0 to 1.2 and one suite listed
     * here.
     */
    private ConnectionSpec buildTlsSpec() {
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
        specBuilder
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA);

        return specBuilder.build();
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    public ApiClient() {
            // Every ApiService annotation carries an absolute URL, which Retrofit uses as given,
            // so this base URL applies only to relative paths. buildClient runs here, before the
            // proxy exists.
            retrofit = new Retrofit
                .Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(buildClient())
                .build();
            apiService = retrofit.create(ApiService.class);
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added. HeaderInterceptor sees each
        // request first, and the optional rewrite below runs last. With only this one TLS spec,
        // plain http is refused unless the property is set.
        clientBuilder
                .addInterceptor(new HeaderInterceptor(createHeaders()))
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .connectionSpecs(Collections.singletonList(buildTlsSpec()))
                .retryOnConnectionFailure(true);
        // 设置了 veltetia.api 时，所有请求改发到该地址（本机的服务端替身），协议、主机和端口随之改写
        if (System.getProperty("veltetia.api") != null) {
            // The property is read again on each request and parsed with HttpUrl.get, which throws
            // if the value is not a URL. Only scheme, host and port are copied, so the request
            // keeps its own path and query and any path in the property is ignored. CLEARTEXT is
            // added so that an http target is accepted.
            clientBuilder.addInterceptor(chain -> {
                HttpUrl base = HttpUrl.get(System.getProperty("veltetia.api"));
                return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build());
            }).connectionSpecs(Arrays.asList(buildTlsSpec(), ConnectionSpec.CLEARTEXT));
        }

        return clientBuilder.build();
    }

    /**
     * The map is empty, so HeaderInterceptor adds no fixed headers; an entry put here would be
     * sent on every request.
     */
    private Map<String, String> createHeaders() {
        return new HashMap<String, String>();
    }

    /**
     * Level NONE logs nothing; raise the level to see requests and responses.
     */
    private HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        return loggingInterceptor;
    }

    public class ResultMapper<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(final HttpResult<T> httpResult) {
            return extractData(httpResult);
        }

        /**
         * A successful result yields its data; every failure throws ApiException. Code 16001 logs
         * the user out first and then throws with the server message. Other codes throw the
         * offline message when there is no network, and the server message otherwise. So 16001
         * while offline still carries the server message.
         */
        public T extractData(final HttpResult<T> httpResult) {
            if (httpResult.isSuccess()) {
                return httpResult.getData();
            } else {
                if (httpResult.getCode() == 16001) {
                    //错误码16001时退出登录
                    Modules.getUserManager().logout();
                } else if (!SystemUtil.isNetworkAvailable(App.getInstance())) {
                    throw new ApiException(null, httpResult.getCode(), "网络未连接，请连接网络后重试");
                }
                throw new ApiException(null, httpResult.getCode(), httpResult.getMessage());
            }
        }
    }

    private <T> Subscription execute(Observable<HttpResult<T>> send, final Subscriber<T> subscriber) {
        return execute(send, subscriber, null);
    }
    
    /**
     * In RxJava 1 the subscribeOn nearest the source decides where the request runs, so the HTTP
     * call runs on io. The later subscribeOn(main) makes doOnSubscribe run the action on the main
     * thread before the request starts. The caller's onStart runs earlier still, on the thread
     * that calls subscribe.
     */
    private <T> Subscription execute(Observable<HttpResult<T>> send, final Subscriber<T> subscriber, final Action0 action) {
        return send
                .map(new ResultMapper<T>())//结果映射，失败转异常，成功返回data
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (action != null) {
                            action.call();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                // Shares the caller's subscription, so the caller's unsubscribe() stops the answer.
                .subscribe(new Subscriber<T>(subscriber) {
                    @Override
                    public void onStart() {
                        subscriber.onStart();
                    }
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Every error reaches the caller as a plain Exception that holds only a
                        // message, so the ApiException code is not visible there. When the device
                        // is offline, the message becomes the offline text whatever the cause.
                        Log.e("Throwable", e.getMessage(), e);
                        if (!SystemUtil.isNetworkAvailable(App.getInstance())) {
                            subscriber.onError(new Exception("网络未连接，请连接网络后重试"));
                        } else {
                            subscriber.onError(new Exception(e.getMessage()));
                        }
                    }
                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }
                });
    }

    /**
     * 订阅请求
     * @param send
     * @param subscriber
     * @param <T>
     */
    public <T> Subscription subscribe(Observable<HttpResult<T>> send, final Subscriber<T> subscriber) {
        // Returns the Subscription so the caller can stop the request; unsubscribing the passed
        // subscriber has the same effect.
        return execute(send, subscriber);
    }

    /**
     * 订阅请求，附带action
     * @param send
     * @param subscriber
     * @param <T>
     */
    public <T> Subscription subscribe(Observable<HttpResult<T>> send, final Subscriber<T> subscriber, final Action0 action) {
        return execute(send, subscriber, action);
    }

    /**
     * 获取上传token
     * @param type
     * @param extension
     * @param subscriber
     */
    public void requestUploadToken(String type, String extension, Subscriber<UploadPicToken> subscriber) {
        // The request methods drop the Subscription. To cancel, unsubscribe the given subscriber,
        // which shares it.
        execute(apiService.getUploadToken(type, extension), subscriber);
    }

    /**
     * 是否为最新版本
     * @param subscriber
     */
    public void checkVersion(final int build, Subscriber<VersionResult> subscriber) {
        // The platform is always sent as 1, under the query name plaform.
        execute(apiService.getVersion("1", build), subscriber);
    }

    /**
     * 用户登录
     * @param subscriber
     */
    public void login(final String account, final String password, Subscriber<LoginResult> subscriber) {
        LoginBody body = new LoginBody(account, password);
        execute(apiService.login(body), subscriber);
    }

    /**
     * 第三方登录
     * @param subscriber
     */
    public void thirdAuthLogin(final ThirdAuthBody body, Subscriber<LoginResult> subscriber, Action0 action) {
        // The action runs on the main thread just before the request is sent.
        execute(apiService.thirdAuthLogin(body), subscriber, action);
    }
}
