/*
 * Declares the master service's POST endpoints for Retrofit. Each method sends a JsonObject body
 * with a fixed API-KEY header and returns the reply as a JsonObject. The paths are relative, so
 * with MasterApiClient's base URL a path such as GetSchoolInfo resolves to
 * .../BrightleafMasterService/GetSchoolInfo.
 */
package app.api;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.http.Body;

public interface MasterService {

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("GetSchoolInfo")
    Call<JsonObject> getSchoolInfo(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("SubmitAdmissionForm")
    Call<JsonObject> submitAdmissionForm(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("ListOfOccupations")
    Call<JsonObject> listOfOccupations(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("InitialLoginV3")
    Call<JsonObject> initialLoginV3(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("GetVideos")
    Call<JsonObject> getVideos(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("Login1")
    Call<JsonObject> login1(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("SubmitRegisteredEnquiry")
    Call<JsonObject> submitRegisteredEnquiry(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("GetBatchMasterList")
    Call<JsonObject> getBatchMasterList(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("LogBadRequests")
    Call<JsonObject> logBadRequests(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("RegisterAlumni")
    Call<JsonObject> registerAlumni(@Body JsonObject jsonObject);

    @Headers({"API-KEY:YOUR_API_KEY"})
    @POST("GetLoginDetails")
    Call<JsonObject> getLoginDetails(@Body JsonObject jsonObject);
}
