/*
 * Retrofit description of the backend's REST endpoints, one method per call, each returning a Call
 * that the caller executes or enqueues. Paths resolve against the Retrofit base URL: {name}
 * segments are filled from @Path arguments, @Query arguments are appended, and query strings
 * written in an annotation are sent as they are. Requests pass through the client's interceptors,
 * so the headers and the session token are added there rather than declared here.
 */
package com.tordetor.android.remoting;

import com.tordetor.android.model.Badge;
import com.tordetor.android.model.Company;
import com.tordetor.android.model.CoreBehaviors;
import com.tordetor.android.model.Department;
import com.tordetor.android.model.EmailOptOutSettings;
import com.tordetor.android.model.FAQCategory;
import com.tordetor.android.model.GamificationConfig;
import com.tordetor.android.model.Incentive;
import com.tordetor.android.model.IncentiveList;
import com.tordetor.android.model.Leaderboard;
import com.tordetor.android.model.LegalWrapper;
import com.tordetor.android.model.Location;
import com.tordetor.android.model.OfferDetail;
import com.tordetor.android.model.OfferList;
import com.tordetor.android.model.PushOptOutSettings;
import com.tordetor.android.model.ReferralLink;
import com.tordetor.android.model.SSOConfig;
import com.tordetor.android.model.ShareList;
import com.tordetor.android.model.StoryList;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.model.TenantConfig;
import com.tordetor.android.model.TokenWrapper;
import com.tordetor.android.model.UnseenNotification;
import com.tordetor.android.model.User;
import com.tordetor.android.model.UserIncentive;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface TordetorService {

    /**
     * login takes a prebuilt RequestBody instead of a model object, so the caller controls the
     * encoding of the credentials.
     */
    @POST("login")
    Call<TokenWrapper> login(@Body RequestBody body);

    /**
     * Call<Void> endpoints discard the response body, so callers learn only success or failure.
     */
    @POST("logout")
    Call<Void> logout();

    @GET
    Call<Tenant> checkTenant(@Url String url);

    @GET("tenantForDomain")
    Call<Tenant> getTenant();

    /**
     * The auth interceptor skips paths containing tenant/forUser/, so this request never carries
     * X-TOKEN, even while a session token is stored.
     */
    @GET("tenant/forUser/{email}")
    Call<TenantConfig> getTenantConfig(@Path("email") String email);

    @GET("tenants/{tenantId}/jobs/{jobId}")
    Call<OfferDetail> getOfferDetails(@Path("tenantId") int tenantId, @Path("jobId") int jobId);

    @GET("tenant/{tenantId}/locations")
    Call<List<Location>> getLocations(@Path("tenantId") int tenantId);

    @GET("tenant/{tenantId}/companies")
    Call<List<Company>> getCompanies(@Path("tenantId") int tenantId);

    @GET("tenant/{tenantId}/departments")
    Call<List<Department>> getDepartments(@Path("tenantId") int tenantId);

    @GET("admin/tenants/{tenantId}/sso/config")
    Call<SSOConfig> getSSOConfig(@Path("tenantId") int tenantId);

    @GET("tenant/{tenantId}/legal")
    Call<LegalWrapper> getLegals(@Path("tenantId") int tenantId);

    @GET("tenants/{tenantId}/faqs")
    Call<List<FAQCategory>> getFAQ(@Path("tenantId") int tenantId);

    @POST("feedback")
    Call<Void> sendFeedback(@Body RequestBody body);

    @POST("getRefreshToken")
    Call<String> getRefreshToken();

    /**
     * The email fills a path segment, which Retrofit percent-encodes, so a character such as / is
     * escaped instead of splitting the path.
     */
    @POST("users/{email}/magicLink")
    Call<Void> createMagicLink(@Path("email") String email);

    @GET("users/self")
    Call<User> getUser();

    /**
     * Edits use POST with the whole User as the body, serialized by the configured converter, and
     * the reply is a User.
     */
    @POST("users/{userId}")
    Call<User> editUser(@Path("userId") int userId, @Body User body);

    @POST("ejv/{jobId}")
    Call<Void> registerOfferView(@Path("jobId") int jobId);

    /**
     * Sorting by last referral event, descending, is fixed in the path; Retrofit appends offset
     * and searchQuery, and leaves out searchQuery when it is null.
     */
    @POST("tenants/{tenantId}/jobs/search?sort=lastReferralEvent&desc=1")
    Call<OfferList> getReferrals(@Path("tenantId") int tenantId, @Query("offset") int offset, @Query("searchQuery") String searchQuery,
                                 @Body RequestBody body);

    /**
     * Same search endpoint as getReferrals, but sorted by last change date and with an explicit
     * pageSize query parameter.
     */
    @POST("tenants/{tenantId}/jobs/search?sort=lastChangeDate&desc=1")
    Call<OfferList> getOffers(@Path("tenantId") int tenantId, @Query("offset") int offset, @Query("pageSize") int pageSize,
                              @Query("searchQuery") String searchQuery, @Body RequestBody body);

    @GET("tenants/{tenantId}/core-behaviors")
    Call<CoreBehaviors> getInternalMobility(@Path("tenantId") int tenantId);

    @GET("tenants/{tenantId}/leaderboard")
    Call<List<Leaderboard>> getLeaderboardInfo(@Path("tenantId") int tenantId);

    @GET("tenants/{tenantId}/users/{userId}/interestingJobs")
    Call<OfferList> getInterestingOffers(@Path("tenantId") int tenantId, @Path("userId") int userId);

    /**
     * Overloaded with the story variant below: an int argument selects the job link and a String
     * selects the story link, while locale and channel fill path segments.
     */
    @POST("referralShareJobLink/{jobId}/{locale}/{channelName}")
    Call<ReferralLink> createReferralLink(@Path("jobId") int jobId, @Path("locale") String locale,
                                          @Path("channelName") String channel);

    @POST("referralShareStoryLink/{storyId}/{locale}/{channelName}")
    Call<ReferralLink> createReferralLink(@Path("storyId") String storyId, @Path("locale") String locale,
                                          @Path("channelName") String channel);

    /**
     * Published status is fixed in the path, and pageSize and offset are appended after it as
     * query parameters.
     */
    @GET("tenants/{tenantId}/storieslqb?status=published")
    Call<StoryList> getStories(@Path("tenantId") int tenantId, @Query("pageSize") int pageSize,
                               @Query("offset") int offset);

    /**
     * desc=1 is fixed in the path, and pageSize and offset page through the user's shares.
     */
    @GET("tenants/{tenantId}/users/{userId}/shares?desc=1")
    Call<ShareList> getShares(@Path("tenantId") int tenantId, @Path("userId") int userId,
                              @Query("pageSize") int pageSize, @Query("offset") int offset);

    @GET("users/{userId}/pushNotifications")
    Call<PushOptOutSettings> getPushSettings(@Path("userId") int userId);

    @POST("users/{userId}/pushNotifications")
    Call<PushOptOutSettings> setPushSettings(@Path("userId") int userId, @Body PushOptOutSettings settings);

    @GET("users/{userId}/emailOptOuts")
    Call<EmailOptOutSettings> getEmailSettings(@Path("userId") int userId);

    @POST("users/{userId}/emailOptOuts")
    Call<EmailOptOutSettings> setEmailSettings(@Path("userId") int userId, @Body EmailOptOutSettings settings);

    @GET("tenants/{tenantId}/users/{userId}/userIncentives")
    Call<List<UserIncentive>> getUserIncentives(@Path("tenantId") int tenantId, @Path("userId") int userId);

    @GET("tenants/{tenantId}/users/{userId}/incentives")
    Call<IncentiveList> getIncentives(@Path("tenantId") int tenantId, @Path("userId") int userId);

    /**
     * Filters userIncentives with isActive=1 but still returns a list, which can be empty.
     */
    @GET("tenants/{tenantId}/users/{userId}/userIncentives?isActive=1")
    Call<List<UserIncentive>> getActiveIncentive(@Path("tenantId") int tenantId, @Path("userId") int userId);

    /**
     * PUT on the claim sub-resource, where the user incentive id is a String while tenant and user
     * ids are ints.
     */
    @PUT("tenants/{tenantId}/users/{userId}/userIncentives/{userIncentiveId}/claim")
    Call<Incentive> claimIncentive(@Path("tenantId") int tenantId, @Path("userId") int userId,
                                   @Path("userIncentiveId") String userIncentiveId);

    @POST("tenants/{tenantId}/users/{userId}/userIncentives/{incentiveId}")
    Call<UserIncentive> setIncentive(@Path("tenantId") int tenantId,
                                     @Path("userId") int userId,
                                     @Path("incentiveId") String incentiveId);

    /**
     * seen=0 asks only for unseen notifications, and markNotificationAsSeen is the PUT that
     * updates one by id.
     */
    @GET("users/{userId}/notifications?seen=0")
    Call<List<UnseenNotification>> getUnseenNotifications(@Path("userId") int userId);

    @PUT("users/{userId}/notifications/{notificationId}")
    Call<Void> markNotificationAsSeen(@Path("userId") int userId, @Path("notificationId") String notificationId);

    @GET("users/{userId}/badges")
    Call<List<Badge>> getBadges(@Path("userId") int userId);

    /**
     * Multipart upload: description is sent as a part named profilePic, while the
     * MultipartBody.Part carries its own name and file data.
     */
    @Multipart
    @POST("users/{userId}/profilePicture")
    Call<User> setProfilePicture(@Path("userId") int userId, @Part("profilePic") RequestBody description,
                                 @Part MultipartBody.Part picture);

    @DELETE("users/{userId}/profilePicture")
    Call<User> deleteProfilePicture(@Path("userId") int userId);

    @GET("admin/tenants/{tenantId}/gamification/config")
    Call<GamificationConfig> getGamificationConfig(@Path("tenantId") int tenantId);
}
