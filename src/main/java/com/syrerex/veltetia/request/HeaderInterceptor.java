/*
 * Adds headers to each request passing through OkHttp: the logged-in user's token, a freshly built
 * User-Agent, then the fixed map given at construction. The token is read on every request, so
 * login and logout take effect from the next call.
 */
package com.syrerex.veltetia.request;

import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.utils.UserAgent;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
            this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = chain.request().newBuilder();

            //如果用户已登录
        if (Modules.getUserManager().isLoggedIn()) {
                    //加入token
            builder.header("token", Modules.getUserManager().getToken());
        }
        // removeHeader followed by addHeader leaves exactly one User-Agent value.
        builder.removeHeader("User-Agent").addHeader("User-Agent", UserAgent.buildUserAgent());
        builder.method(originalRequest.method(), originalRequest.body());
        // header() replaces any value with the same name, so a map entry named token or User-Agent
        // overrides the value set above.
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.header(key, headers.get(key)).build();
            }
        }
        return chain.proceed(builder.build());
    }

}
