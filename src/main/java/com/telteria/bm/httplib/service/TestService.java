/*
 * Declares one GET request that sends id as a query parameter and parses the body directly into
 * TestData.
 */
package com.telteria.bm.httplib.service;

import com.telteria.bm.httplib.beans.TestData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TestService {
    @GET("p1/back/status")
    Call<TestData> updateTestData(@Query("id") long id);
}
