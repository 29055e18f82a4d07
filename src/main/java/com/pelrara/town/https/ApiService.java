/*
 * Declares a Retrofit endpoint that fetches a DrainageBean for a package name from the spread
 * path, returned as an RxJava Observable.
 */
package com.pelrara.town.https;

import com.pelrara.town.DataBean.DrainageBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {

    @GET("spread/{pkName}")
    Observable<DrainageBean> getDrainage(@Path("pkName") String pkName);

}
