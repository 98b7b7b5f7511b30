/*
 * Retrofit definitions for WeChat's OAuth calls. The first exchanges an authorization code for an
 * access token, and the second fetches the user's profile. Both return the raw Response inside an
 * RxJava Observable, so callers can check the status and body themselves.
 */
package cn.tornevia.hairdresser.share;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WechatApiService {

    /**
     * The leading slash makes Retrofit resolve this path against the base URL's host and drop any
     * path the base URL has.
     */
    @GET("/sns/oauth2/access_token")
    Observable<Response<ResponseBody>> getAccessToken(@Query("appid") String appId,
                                                      @Query("secret") String secret,
                                                      @Query("code") String code,
                                                      @Query("grant_type") String grantType);

    /**
     * Takes the access token from getAccessToken together with the user's openid.
     */
    @GET("/sns/userinfo")
    Observable<Response<ResponseBody>> getWechatUserInfo(@Query("access_token") String accessToken,
                                                         @Query("openid") String openId);
}
