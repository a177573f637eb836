/*
 * Retrofit declaration of the app's HTTP endpoints. Each method maps to a relative path under
 * users, interests, appvers, resources, reports, tokens or msgconfigs. Each returns an RxJava 1
 * Observable of the bean that the response body is converted into. JsonObject arguments travel
 * either as request bodies or as query values such as where and embedded, while page and
 * max_results carry paging.
 */
package com.cyrifen.blublu.dimvp.api;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.CheckVersionBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestIdsBean;
import com.cyrifen.blublu.entity.InterestListBean;
import com.cyrifen.blublu.entity.LoginBean;
import com.cyrifen.blublu.entity.MainResourcesList;
import com.cyrifen.blublu.entity.MathContactBean;
import com.cyrifen.blublu.entity.NewInterestBean;
import com.cyrifen.blublu.entity.RegisterBean;
import com.cyrifen.blublu.entity.SearchFriendsBean;
import com.cyrifen.blublu.entity.friends.IDBaseBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsList;
import com.cyrifen.blublu.entity.friends.LabelListBean;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Same POST users endpoint as registerUser; the two differ only in the bean the response is
     * read into.
     */
    @POST("users")
    rx.Observable<BaseBean> createUser(@Body JsonObject json);

    @GET("users")
    rx.Observable<MathContactBean> getUsers(@Query("where") JsonObject where, @Query("max_results") int max_results);

    @GET("interests")
    rx.Observable<InterestListBean> getInterests(@Query("where") JsonObject where, @Query("sort") String sort, @Query("page") int page, @Query("max_results") int max_results);

    @GET("users/{uid}")
    rx.Observable<FriendDetailsBean> getUser(@Path("uid") String uid);

    @retrofit2.http.PATCH("users/{uid}")
    rx.Observable<BaseBean> updateUser(@Path("uid") String uid, @Body JsonObject json);

    @GET("users/{uid}/fris")
    rx.Observable<LabelFriendsList> getUserFriends(@Path("uid") String uid, @Query("embedded") JsonObject embedded, @Query("page") int page, @Query("max_results") int max_results);

    @DELETE("users/{uid}/rows/{label_id}")
    rx.Observable<BaseBean> deleteUserRow(@Path("uid") String uid, @Path("label_id") String label_id);

    @retrofit2.http.PATCH("users/{uid}/rows/{label_id}")
    rx.Observable<IDBaseBean> updateUserRow(@Path("uid") String uid, @Path("label_id") String label_id, @Body JsonObject json);

    @POST("users")
    rx.Observable<RegisterBean> registerUser(@Body JsonObject json);

    /**
     * Same interests endpoint as getInterests and searchInterests, but it sends only where and
     * page, with no sort or max_results.
     */
    @GET("interests")
    rx.Observable<InterestListBean> getInterestPage(@Query("where") JsonObject where, @Query("page") int page);

    /**
     * The projection is fixed in the path template, so for this user only the interests field is
     * requested.
     */
    @GET("users/{uid}?projection={\"interests\":1}")
    rx.Observable<InterestIdsBean> getUserInterestIds(@Path("uid") String uid);

    @POST("users/{uid}/rows")
    rx.Observable<BaseBean> createUserRow(@Path("uid") String uid, @Body JsonObject json);

    @retrofit2.http.PATCH("users/{uid}/fris/{fid}")
    rx.Observable<BaseBean> updateUserFriend(@Path("uid") String uid, @Path("fid") String fid, @Body JsonObject json);

    @GET("appvers")
    rx.Observable<CheckVersionBean> getAppVersion(@Query("where") JsonObject json);

    /**
     * Unlike the other endpoints, this relative path keeps a trailing slash.
     */
    @GET("resources/")
    rx.Observable<MainResourcesList> getMainResources(@Query("where") JsonObject json, @Query("page") int page);

    /**
     * Paging is fixed in the template as page 1 with max_results 20 and fris embedded, so no
     * parameter lets a caller ask for another page or size.
     */
    @GET("users/{uid}/rows?embedded={\"fris\":1}&page=1&max_results=20")
    rx.Observable<LabelListBean> getUserRows(@Path("uid") String uid);

    @POST("users/{uid}/fris")
    rx.Observable<BaseBean> createUserFriend(@Path("uid") String uid, @Body JsonObject json);

    @GET("users")
    rx.Observable<SearchFriendsBean> searchUsers(@Query("where") JsonObject json);

    @GET("interests")
    rx.Observable<InterestListBean> searchInterests(@Query("where") JsonObject json);

    @POST("interests")
    rx.Observable<NewInterestBean> createInterest(@Body JsonObject json);

    @POST("reports")
    rx.Observable<BaseBean> reportContent(@Body JsonObject json);

    @POST("tokens")
    rx.Observable<LoginBean> login(@Body JsonObject json);

    @POST("msgconfigs")
    rx.Observable<BaseBean> updateMessageConfig(@Body JsonObject json);
}
