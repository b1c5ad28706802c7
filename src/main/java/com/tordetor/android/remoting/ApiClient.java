/*
 * Singleton REST client that points a Retrofit service at the tenant's host and runs each request
 * synchronously on an AsyncTask worker thread, reporting back through a Callback on the main
 * thread. Each public method wraps one service call in a CallWrapper and hands it to a task. The
 * task is either bound to an activity or fragment (UiCallTask) or to no screen (HeadlessCallTask).
 * The method starts the task and returns the wrapper so the caller can cancel. The tasks turn each
 * response into a result or an Error and parse error bodies with the shared Retrofit instance.
 * Depending on the task kind, they react to 401, 403 and certificate failures by clearing the
 * session or opening a screen. initService rebuilds the service and that Retrofit instance for a
 * tenant, so it governs requests created afterwards.
 */
package com.tordetor.android.remoting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.activity.CertificateErrorActivity;
import com.tordetor.android.activity.IntroActivity;
import com.tordetor.android.util.SecurePreferences;
import com.tordetor.android.model.Badge;
import com.tordetor.android.model.Company;
import com.tordetor.android.model.CoreBehaviors;
import com.tordetor.android.model.Department;
import com.tordetor.android.model.EmailOptOutSettings;
import com.tordetor.android.model.Error;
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
import com.tordetor.android.model.local.LocalIncentiveList;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Response;
import retrofit2.Retrofit;
import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, created by getInstance from the application context. requireInstance
 * is for code that only runs after that first call. The tenant-specific service can be swapped
 * later through initService.
 */
public class ApiClient {

	private static final String TENANT_HOST_URL = "https://{{tenantShortname}}.tenant.example";

	/**
	 * Read and written only inside the two synchronized static methods, so concurrent first calls
	 * still build a single client.
	 */
	private static ApiClient instance = null;

	/**
	 * Page sizes sent with share, story and filtered offer requests. The caller's offset is passed
	 * separately and unchanged. fetchOfferPreview uses its own size of 4 instead.
	 */
	private static int sharePageSize = 10;
	private static int storyPageSize = 10;
	private static int offerPageSize = 10;
	/**
	 * Built once in the constructor and handed to every Retrofit instance that initService builds,
	 * so switching tenant keeps the same HTTP client.
	 */
	private final OkHttpClient httpClient;
	/**
	 * Replaced on each initService call. Calls created earlier keep the service they came from.
	 */
	private TordetorService service;
	/**
	 * Also read by the task classes when a request fails. Error bodies are therefore parsed with
	 * whichever Retrofit instance is current when the response arrives.
	 */
	private Retrofit retrofit;

	/**
	 * Wraps every call so that cancel() and isCanceled() share this wrapper's lock. clone() wraps the
	 * clone, so the copy is again a CallWrapper.
	 */
	private static class CallWrapper<T> implements retrofit2.Call<T> {
		private final retrofit2.Call<T> delegate;
		
		private CallWrapper(retrofit2.Call<T> delegate){
			this.delegate = delegate;
		}

		/**
		 * Synchronized together with isCanceled. A cancel from the main thread and the check at
		 * the start of a task's doInBackground on the worker thread take the same lock.
		 */
		@Override
		public synchronized void cancel() {
			delegate.cancel();
		}

		@Override
		public void enqueue(retrofit2.Callback<T> callback) {
			delegate.enqueue(callback);
		}

		@Override
		public Response<T> execute() throws IOException {
			return delegate.execute();
		}

		/**
		 * A Retrofit call runs only once, so a clone is the way to send the same request again.
		 * The copy gets its own wrapper and therefore its own lock.
		 */
		@Override
		public retrofit2.Call<T> clone() {
			return new CallWrapper<T>(delegate.clone());
		}

		@Override
		public Request request() {
			return delegate.request();
		}

		@Override
		public synchronized boolean isCanceled() {
			return delegate.isCanceled();
		}

		@Override
		public boolean isExecuted() {
			return delegate.isExecuted();
		}

		@Override
		public okio.Timeout timeout() {
			return delegate.timeout();
		}
	}

	/**
	 * getInstance passes the application context, which the cast to TordetorApplication needs. If
	 * getTenantConfig returns null, initService points the service at the "api" host.
	 */
	private ApiClient(Context context) {
		TenantConfig tenantConfig = ((TordetorApplication) context.getApplicationContext()).getTenantConfig();
		
		
		// Must be assigned before initService, which hands httpClient to the Retrofit builder;
		// Retrofit rejects a null client.
		httpClient = OkHttpClientFactory
				.createClientBuilder(context, true)
				.build();
		initService(tenantConfig);
	}

	/**
	 * Serializes the object to its JSON text with type application/json. For example, a feedback
	 * message "hi" is sent as {"message":"hi"}.
	 */
	private RequestBody toRequestBody(JSONObject object) {
		return RequestBody.create(MediaType.parse("application/json"), object.toString());
	}

	/**
	 * Clears the stored session token, forgets what was loaded for the old user (the stored username
	 * stays) and starts the intro screen from the application instance, not from any activity.
	 */
	private void redirectToIntro() {
		SecurePreferences.getInstance().setSessionToken(null);
		TordetorApplication.instance.reset();
		Intent intent = IntroActivity.createIntent(TordetorApplication.instance);
		TordetorApplication.instance.startActivity(intent);
	}

	/**
	 * Started from the application instance, so no activity reference is needed; headless tasks
	 * have none.
	 */
	private void showCertificateError() {
		Intent intent = CertificateErrorActivity.createIntent(TordetorApplication.instance);
		TordetorApplication.instance.startActivity(intent);
	}

	/**
	 * Returns the first element whose isActive() is true, in list order. It returns null for a
	 * null or empty list, or when none is active. For [A inactive, B active, C active] the result
	 * is B.
	 */
	private UserIncentive firstActiveIncentive(List<UserIncentive> list) {
		UserIncentive activeIncentive = null;
		if (list != null && !list.isEmpty()) {
			for (UserIncentive incentive : list) {
				if (incentive.isActive()) {
					activeIncentive = incentive;
					break;
				}
			}
		}
		return activeIncentive;
	}

	private String buildBaseUrl(TenantConfig config) {
		String tenantShortname = (config == null) ? "api" : config.getShortname();
		return buildTenantUrl(tenantShortname);
	}

	/**
	 * The system property "tordetor.tenantHostUrl" replaces TENANT_HOST_URL (same {{tenantShortname}}
	 * placeholder), e.g. to point the app at a server on this machine.
	 */
	private String buildTenantUrl(String tenantShortname) {
		return System.getProperty("tordetor.tenantHostUrl", TENANT_HOST_URL).replace("{{tenantShortname}}", tenantShortname) + "/api/v1/";
	}

	/**
	 * Preconditions.checkNotNull throws NullPointerException here until getInstance has run once.
	 * This method never creates the client itself.
	 */
	public synchronized static ApiClient requireInstance() {
		Preconditions.checkNotNull(instance);
		return instance;
	}

	/**
	 * The context is checked and used only on the first call. Later calls return the existing
	 * client and ignore the argument, even a null one.
	 */
	public synchronized static ApiClient getInstance(Context context) {
		if (instance == null) {
			Preconditions.checkNotNull(context);
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Same shape as the request methods below: wrap the service call, bind it to a task, start the
	 * task, return the wrapper. AsyncTask.execute must be called from the main thread. The task
	 * executes the returned call, and a Retrofit call runs once, so callers should only cancel it,
	 * not execute or enqueue it. Binding to the activity means results are dropped once it is
	 * finishing.
	 */
	public retrofit2.Call<CoreBehaviors> fetchInternalMobility(Activity activity,int tenantId, Callback<CoreBehaviors> callback) {
		final CallWrapper<CoreBehaviors> call = new CallWrapper<>(service.getInternalMobility(tenantId));
		final UiCallTask<CoreBehaviors> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	/**
	 * Headless: the callback runs even after the screen that asked has closed, and a 403 reaches
	 * onError instead of only clearing the session.
	 */
	public retrofit2.Call<List<Leaderboard>> fetchLeaderboard(int tenantId, Callback<List<Leaderboard>> callback) {
		final CallWrapper<List<Leaderboard>> call = new CallWrapper<>(service.getLeaderboardInfo(tenantId));
		final HeadlessCallTask<List<Leaderboard>> task = new HeadlessCallTask<>(call, callback);
		task.execute();
		return call;
	}
	

	public retrofit2.Call<LegalWrapper> fetchLegals(Activity activity, int tenantId, Callback<LegalWrapper> callback) {
		final CallWrapper<LegalWrapper> call = new CallWrapper<>(service.getLegals(tenantId));
		final UiCallTask<LegalWrapper> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<List<Location>> fetchLocations(int tenantId, final Callback<List<Location>> callback) {
		final CallWrapper<List<Location>> call = new CallWrapper<>(service.getLocations(tenantId));
		final HeadlessCallTask<List<Location>> task = new HeadlessCallTask<>(call, callback);
		task.execute();
		return call;
	}

	/**
	 * Chains two requests: the incentive list first, then, only after it succeeds, the user's
	 * active incentive, merged into one LocalIncentiveList. An error in either step goes to
	 * onError, and a failed first step means the second never starts. The returned handle is the
	 * first call only, so cancelling it after that request finished does not reach the second.
	 */
	public retrofit2.Call<IncentiveList> fetchIncentivesAndActive(final Activity activity, final int tenantId, final int userId,
			final Callback<LocalIncentiveList> callback) {
		return fetchIncentives(activity, tenantId, userId, new Callback<IncentiveList>() {

			// Holds the second request's handle; nothing outside this anonymous callback reads it.
			private retrofit2.Call<List<UserIncentive>> activeRequest;

			@Override
			public void onSuccess(final IncentiveList incentives) {
				// The inner request is bound to the same activity, so if that activity is
				// finishing by then, the merged result is dropped.
				activeRequest = fetchActiveIncentive(activity, tenantId, userId, new Callback<UserIncentive>() {

					@Override
					public void onSuccess(UserIncentive result) {
						List<Incentive> list = new ArrayList<>();
						// A null reply or a count of zero becomes an empty list rather than null;
						// with a positive count, getList() is used as returned.
						if (incentives != null && incentives.getCount() > 0) {
							list = incentives.getList();
						}

						// result is null when the user has no active incentive, as
						// firstActiveIncentive decides.
						LocalIncentiveList localIncentiveList = new LocalIncentiveList(list, result);
						callback.onSuccess(localIncentiveList);
					}

					@Override
					public void onError(Error error) {
						callback.onError(error);
					}

					@Override
					public void onComplete() {
						callback.onComplete();
					}
				});
			}

			@Override
			public void onError(Error error) {
				callback.onError(error);
			}

			@Override
			public void onComplete() {
				callback.onComplete();
			}
		});
	}

	/**
	 * Parameters arrive as offerId, tenantId, while the service takes them as tenantId, offerId.
	 */
	public retrofit2.Call<OfferDetail> fetchOfferDetail(Activity activity, int offerId, int tenantId, final Callback<OfferDetail> callback) {
		final CallWrapper<OfferDetail> call = new CallWrapper<>(service.getOfferDetails(tenantId, offerId));
		final UiCallTask<OfferDetail> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	/**
	 * Filters travel in a JSON body, each id set as one comma-joined string. For example,
	 * department ids {3, 7} become "departmentIds":"3,7" in the set's iteration order. A null or
	 * empty set leaves its key out, so no filters at all sends {}.
	 */
	public retrofit2.Call<OfferList> fetchOffersFiltered(Fragment callerFragment, int tenantId, int offset, String searchQuery,
			Set<Integer> departmentIds, Set<Integer> locationIds, Set<Integer> companyIds, final Callback<OfferList> callback) {
		JSONObject jsonObj = new JSONObject();

		// JSONObject.put throws only for a null name or a non-finite number. These calls pass
		// neither, so the empty catch does not drop filters.
		try {
			if (departmentIds != null && !departmentIds.isEmpty()) {
				jsonObj.put("departmentIds", Joiner.on(",").join(departmentIds));
			}
			if (locationIds != null && !locationIds.isEmpty()) {
				jsonObj.put("locationIds", Joiner.on(",").join(locationIds));
			}
			if (companyIds != null && !companyIds.isEmpty()) {
				jsonObj.put("companyIds", Joiner.on(",").join(companyIds));
			}
		} catch (JSONException e) {
			// Ignore exceptions
		}

		if (TextUtils.isEmpty(searchQuery)) {
			searchQuery = "";
		}

		final CallWrapper<OfferList> call = new CallWrapper<>(service.getOffers(tenantId, offset, offerPageSize, searchQuery, toRequestBody(jsonObj)));
		final UiCallTask<OfferList> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<PushOptOutSettings> fetchPushSettings(Fragment callerFragment, int userId, Callback<PushOptOutSettings> callback) {
		final CallWrapper<PushOptOutSettings> call = new CallWrapper<>(service.getPushSettings(userId));
		final UiCallTask<PushOptOutSettings> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * Unlike fetchOffersFiltered, the search query is passed through without turning null into "",
	 * and no page size is sent. The user id goes in the body as a number, e.g. {"userId":42}.
	 */
	public retrofit2.Call<OfferList> fetchReferrals(Fragment callerFragment, int tenantId, int userId, int offset, String searchQuery, final Callback<OfferList> callback) {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("userId", userId);
		} catch (JSONException e) {
			// Ignore exceptions
		}

		final CallWrapper<OfferList> call = new CallWrapper<>(service.getReferrals(tenantId, offset, searchQuery, toRequestBody(jsonObj)));
		final UiCallTask<OfferList> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<String> fetchRefreshToken(Activity activity, Callback<String> callback) {
		final CallWrapper<String> call = new CallWrapper<>(service.getRefreshToken());
		final UiCallTask<String> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}
	
	/**
	 * A null activity runs the request headless, so it works before any screen exists. The two
	 * paths differ in how a 403 and a closed screen are handled; see the two onPostExecute
	 * methods.
	 */
	public retrofit2.Call<SSOConfig> fetchSsoConfig(Activity activity, int tenantId, Callback<SSOConfig> callback) {
		final CallWrapper<SSOConfig> call = new CallWrapper<>(service.getSSOConfig(tenantId));
		if (activity != null) {
			UiCallTask<SSOConfig> task = new UiCallTask<>(call, activity, callback);
			task.execute();
		}
		else {
			HeadlessCallTask<SSOConfig> task = new HeadlessCallTask<>(call, callback);
			task.execute();	
		}
		return call;
	}

	/**
	 * Scoped to both tenant and user; sharePageSize (10) is sent with the caller's offset.
	 */
	public retrofit2.Call<ShareList> fetchShares(Fragment callerFragment, int tenantId, int userId, int offset,
			final Callback<ShareList> callback) {
		final CallWrapper<ShareList> call = new CallWrapper<>(service.getShares(tenantId, userId, sharePageSize, offset));
		final UiCallTask<ShareList> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * Sends the same request as fetchStoriesInFragment; only the liveness check differs. An
	 * activity must not be finishing, while a fragment must also have an activity and not be
	 * removing.
	 */
	public retrofit2.Call<StoryList> fetchStories(Activity activity, int tenantId, int offset, final Callback<StoryList> callback) {
		final CallWrapper<StoryList> call = new CallWrapper<>(service.getStories(tenantId, storyPageSize, offset));
		final UiCallTask<StoryList> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<StoryList> fetchStoriesInFragment(Fragment callerFragment, int tenantId, int offset, final Callback<StoryList> callback) {
		final CallWrapper<StoryList> call = new CallWrapper<>(service.getStories(tenantId, storyPageSize, offset));
		final UiCallTask<StoryList> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * Headless, so the callback fires regardless of any screen; a 401 clears the session and still
	 * reaches onError.
	 */
	public retrofit2.Call<Tenant> fetchTenant(Callback<Tenant> callback) {
		final CallWrapper<Tenant> call = new CallWrapper<>(service.getTenant());
		final HeadlessCallTask<Tenant> task = new HeadlessCallTask<>(call, callback);
		task.execute();
		return call;
	}
	
	/**
	 * Looks the tenant up by e-mail. A null activity selects the headless path, as in
	 * fetchSsoConfig.
	 */
	public retrofit2.Call<TenantConfig> fetchTenantConfig(Activity activity, String email, Callback<TenantConfig> callback) {
		final CallWrapper<TenantConfig> call = new CallWrapper<>(service.getTenantConfig(email));
		if (activity != null) {
			UiCallTask<TenantConfig> task = new UiCallTask<>(call, activity, callback);
			task.execute();
		}
		else {
			HeadlessCallTask<TenantConfig> task = new HeadlessCallTask<>(call, callback);
			task.execute();
		}
		return call;
	}

	/**
	 * fetchUnseenNotificationsInFragment sends the same request from a fragment; only the liveness
	 * check differs.
	 */
	public retrofit2.Call<List<UnseenNotification>> fetchUnseenNotifications(Activity activity, int userId,
			final Callback<List<UnseenNotification>> callback) {
		final CallWrapper<List<UnseenNotification>> call = new CallWrapper<>(service.getUnseenNotifications(userId));
		final UiCallTask<List<UnseenNotification>> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<List<UnseenNotification>> fetchUnseenNotificationsInFragment(Fragment callerFragment, int userId,
			final Callback<List<UnseenNotification>> callback) {
		final CallWrapper<List<UnseenNotification>> call = new CallWrapper<>(service.getUnseenNotifications(userId));
		final UiCallTask<List<UnseenNotification>> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * A null activity runs the request headless, which is how fetchCurrentUser uses it.
	 */
	public retrofit2.Call<User> fetchUser(Activity activity, final Callback<User> callback) {
		final CallWrapper<User> call = new CallWrapper<>(service.getUser());
		if (activity != null) {
			final UiCallTask<User> task = new UiCallTask<>(call, activity, callback);
			task.execute();
		} else {
			final HeadlessCallTask<User> task = new HeadlessCallTask<>(call, callback);
			task.execute();
		}
		return call;
	}

	/**
	 * A null fragment falls back to the headless task, just as fetchUser does for a null activity.
	 */
	public retrofit2.Call<User> fetchUserInFragment(Fragment callerFragment, final Callback<User> callback) {
		final CallWrapper<User> call = new CallWrapper<>(service.getUser());
		if (callerFragment != null) {
			final UiCallTask<User> task = new UiCallTask<>(call, callerFragment, callback);
			task.execute();
		} else {
			final HeadlessCallTask<User> task = new HeadlessCallTask<>(call, callback);
			task.execute();
		}
		return call;
	}

	/**
	 * Headless, so no screen is needed and the result is not dropped when the UI goes away.
	 */
	public retrofit2.Call<User> fetchCurrentUser(Callback<User> callback) {
		return fetchUser(null, callback);
	}

	public retrofit2.Call<List<UserIncentive>> fetchUserIncentives(Fragment callerFragment, int tenantId, int userId,
			Callback<List<UserIncentive>> callback) {
		final CallWrapper<List<UserIncentive>> call = new CallWrapper<>(service.getUserIncentives(tenantId, userId));
		final UiCallTask<List<UserIncentive>> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * Credentials are sent as the JSON body {"username":…,"password":…}. Through the UI task a 401
	 * reply is handled like any other 401: the stored token is cleared, the intro screen opens,
	 * and the callback hears nothing.
	 */
	public retrofit2.Call<TokenWrapper> login(Activity activity, String username, String password, Callback<TokenWrapper> callback) {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("username", username);
			jsonObj.put("password", password);
		} catch (JSONException e) {
			// Ignore exceptions
		}
		
		final CallWrapper<TokenWrapper> call = new CallWrapper<>(service.login(toRequestBody(jsonObj)));
		final UiCallTask<TokenWrapper> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	/**
	 * Void call, so on success the callback receives null.
	 */
	public retrofit2.Call<Void> logout(Activity activity, final Callback<Void> callback) {
		final CallWrapper<Void> call = new CallWrapper<>(service.logout());
		final UiCallTask<Void> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<Void> markNotificationAsSeen(Activity activity, int userId, String notificationId,
			Callback<Void> callback) {
		final CallWrapper<Void> call = new CallWrapper<>(service.markNotificationAsSeen(userId, notificationId));
		final UiCallTask<Void> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<Void> markNotificationAsSeenFromFragment(Fragment fragment, int userId, String notificationId,
			Callback<Void> callback) {
		final CallWrapper<Void> call = new CallWrapper<>(service.markNotificationAsSeen(userId, notificationId));
		final UiCallTask<Void> task = new UiCallTask<>(call, fragment, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<Void> registerOfferView(Activity activity, int offerId, Callback<Void> callback) {
		final CallWrapper<Void> call = new CallWrapper<>(service.registerOfferView(offerId));
		final UiCallTask<Void> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	/**
	 * Sent as {"message": message}. With org.json, putting a null value removes the key, so a null
	 * message sends {}.
	 */
	public retrofit2.Call<Void> sendFeedback(Fragment callerFragment, String message, Callback<Void> callback) {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("message", message);
		} catch (JSONException e) {
			// Ignore exceptions
		}

		final CallWrapper<Void> call = new CallWrapper<>(service.sendFeedback(toRequestBody(jsonObj)));
		final UiCallTask<Void> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}
	
	public retrofit2.Call<Tenant> lookupTenantByDomain(Activity activity, String domain, Callback<Tenant> callback) {
		final CallWrapper<Tenant> call = new CallWrapper<>(service.checkTenant(buildTenantUrl(domain) + "tenantForDomain"));
		if (activity != null) {
			final UiCallTask<Tenant> task = new UiCallTask<>(call, activity, callback);
			task.execute();
		} else {
			final HeadlessCallTask<Tenant> task = new HeadlessCallTask<>(call, callback);
			task.execute();
		}
		return call;
	}

	/**
	 * incentive.getId() is read on the calling thread, so a null incentive throws
	 * NullPointerException before any request is made.
	 */
	public retrofit2.Call<UserIncentive> setIncentive(Activity activity, Incentive incentive, int tenantId, int userId, Callback<UserIncentive> callback) {
		final CallWrapper<UserIncentive> call = new CallWrapper<>(service.setIncentive(tenantId, userId, incentive.getId()));
		final UiCallTask<UserIncentive> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	/**
	 * userIncentive.getId() is read on the calling thread, so a null userIncentive throws before
	 * any request starts.
	 */
	public retrofit2.Call<Incentive> claimIncentive(Fragment callerFragment, UserIncentive userIncentive, int tenantId, int userId,
			Callback<Incentive> callback) {
		final CallWrapper<Incentive> call = new CallWrapper<>(service.claimIncentive(tenantId, userId, userIncentive.getId()));
		final UiCallTask<Incentive> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * Rebuilds the Retrofit instance and service for a tenant config. Calls created before keep
	 * the old service; calls created after use the new base URL.
	 */
	public void initService(TenantConfig tenantConfig) {
		ObjectMapper objectMapper = new ObjectMapper();
		// Lets responses carry fields the model classes do not declare. With Jackson's default,
		// such a reply would throw during conversion, and the task would report an error instead
		// of a result.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		retrofit2.converter.jackson.JacksonConverterFactory converterFactory = retrofit2.converter.jackson.JacksonConverterFactory.create(objectMapper);
		Retrofit.Builder builder = new Retrofit.Builder();
		
		builder.baseUrl(buildBaseUrl(tenantConfig));
		builder.addConverterFactory(converterFactory);
		builder.client(httpClient);
		
		retrofit = builder.build();
		service = retrofit.create(TordetorService.class);
	}

	/**
	 * Sends only the e-mail; the Void result means success carries null.
	 */
	public retrofit2.Call<Void> createMagicLink(Activity activity, String email, Callback<Void> callback) {
		final CallWrapper<Void> call = new CallWrapper<>(service.createMagicLink(email));
		final UiCallTask<Void> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<EmailOptOutSettings> setEmailSettings(Activity activity, int userId, EmailOptOutSettings emailSettings,
			Callback<EmailOptOutSettings> callback) {
		final CallWrapper<EmailOptOutSettings> call = new CallWrapper<>(service.setEmailSettings(userId, emailSettings));
		final UiCallTask<EmailOptOutSettings> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	/**
	 * Arguments arrive as channel, offerId, locale and are reordered to offerId, locale, channel
	 * for the service. The story variant below does the same with a string id.
	 */
	public retrofit2.Call<ReferralLink> createReferralLinkForOffer(Fragment callerFragment, String channel, int offerId,
			String locale, Callback<ReferralLink> callback) {
		final CallWrapper<ReferralLink> call = new CallWrapper<>(service.createReferralLink(offerId, locale, channel));
		final UiCallTask<ReferralLink> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * The content type comes from the path's extension via MimeTypeMap, so /cache/avatar.png gives
	 * "png" and image/png.
	 */
	public retrofit2.Call<User> uploadProfilePicture(Activity activity, int userId, File profileImage, Callback<User> callback) {
		final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(profileImage.getPath());
		RequestBody file;
		String mimeType = null;
		
		if (fileExtension != null) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
		}
		// Unknown or missing extensions fall back to JPEG
		if (mimeType != null) {
			file = RequestBody.create(MediaType.parse(mimeType), profileImage);
		}
		else {
			file = RequestBody.create(MediaType.parse("image/jpeg"), profileImage);
		}
		
		// The form part is named "profilePic" and carries the file's own name, e.g. avatar.png, as
		// its filename.
		MultipartBody.Part field = MultipartBody.Part.createFormData("profilePic", profileImage.getName(), file);
		// The same RequestBody goes to the service twice, once on its own and once inside the
		// multipart part.
		final CallWrapper<User> call = new CallWrapper<>(service.setProfilePicture(userId, file, field));
		final UiCallTask<User> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<ReferralLink> createReferralLinkForStory(Fragment callerFragment, String channel, String storyId,
			String locale, Callback<ReferralLink> callback) {
		final CallWrapper<ReferralLink> call = new CallWrapper<>(service.createReferralLink(storyId, locale, channel));
		final UiCallTask<ReferralLink> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<PushOptOutSettings> setPushSettings(Activity activity, int userId,
			PushOptOutSettings pushOptOutSettings, Callback<PushOptOutSettings> callback) {
		final CallWrapper<PushOptOutSettings> call = new CallWrapper<>(service.setPushSettings(userId, pushOptOutSettings));
		final UiCallTask<PushOptOutSettings> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<User> deleteProfilePicture(Activity activity, int userId, final Callback<User> callback) {
		final CallWrapper<User> call = new CallWrapper<>(service.deleteProfilePicture(userId));
		final UiCallTask<User> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	/**
	 * A null activity sends the edit headless, where a 403 reaches onError instead of only
	 * clearing the session.
	 */
	public retrofit2.Call<User> editUser(Activity activity, int userId, User user, final Callback<User> callback) {
		final CallWrapper<User> call = new CallWrapper<>(service.editUser(userId, user));
		if (activity != null) {
			final UiCallTask<User> task = new UiCallTask<>(call, activity, callback);
			task.execute();
		} else {
			final HeadlessCallTask<User> task = new HeadlessCallTask<>(call, callback);
			task.execute();
		}
		return call;
	}

	/**
	 * Asks for the user's incentive list but hands the callback one element: the first active one,
	 * or null when there is none. The returned handle is the raw list request and cancels like any
	 * other.
	 */
	public retrofit2.Call<List<UserIncentive>> fetchActiveIncentive(Activity activity, int tenantId, int userId, final Callback<UserIncentive> callback) {
		final CallWrapper<List<UserIncentive>> call = new CallWrapper<>(service.getActiveIncentive(tenantId, userId));
		final UiCallTask<List<UserIncentive>> task = new UiCallTask<>(call, activity, new Callback<List<UserIncentive>>() {

			@Override
			public void onSuccess(List<UserIncentive> result) {
				callback.onSuccess(firstActiveIncentive(result));
			}

			@Override
			public void onError(Error error) {
				callback.onError(error);
			}

			@Override
			public void onComplete() {
				callback.onComplete();
			}
		});
		task.execute();
		return call;
	}

	/**
	 * Fragment-bound twin of fetchActiveIncentive, with the same reduction to the first active
	 * incentive.
	 */
	public retrofit2.Call<List<UserIncentive>> fetchActiveIncentiveInFragment(Fragment callerFragment, int tenantId, int userId,
			final Callback<UserIncentive> callback) {
		final CallWrapper<List<UserIncentive>> call = new CallWrapper<>(service.getActiveIncentive(tenantId, userId));
		final UiCallTask<List<UserIncentive>> task = new UiCallTask<>(call, callerFragment, new Callback<List<UserIncentive>>() {

			@Override
			public void onSuccess(List<UserIncentive> result) {
				callback.onSuccess(firstActiveIncentive(result));
			}

			@Override
			public void onError(Error error) {
				callback.onError(error);
			}

			@Override
			public void onComplete() {
				callback.onComplete();
			}
		});
		task.execute();
		return call;
	}

	public retrofit2.Call<List<Badge>> fetchBadges(Fragment callerFragment, int userId, Callback<List<Badge>> callback) {
		final CallWrapper<List<Badge>> call = new CallWrapper<>(service.getBadges(userId));
		final UiCallTask<List<Badge>> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * Headless, like the department and location lists, so it can load without a screen.
	 */
	public retrofit2.Call<List<Company>> fetchCompanies(int tenantId, final Callback<List<Company>> callback) {
		final CallWrapper<List<Company>> call = new CallWrapper<>(service.getCompanies(tenantId));
		final HeadlessCallTask<List<Company>> task = new HeadlessCallTask<>(call, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<List<Department>> fetchDepartments(int tenantId, final Callback<List<Department>> callback) {
		final CallWrapper<List<Department>> call = new CallWrapper<>(service.getDepartments(tenantId));
		final HeadlessCallTask<List<Department>> task = new HeadlessCallTask<>(call, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<EmailOptOutSettings> fetchEmailSettings(Fragment callerFragment, int userId, Callback<EmailOptOutSettings> callback) {
		final CallWrapper<EmailOptOutSettings> call = new CallWrapper<>(service.getEmailSettings(userId));
		final UiCallTask<EmailOptOutSettings> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<List<FAQCategory>> fetchFaq(Fragment callerFragment, int tenantId, Callback<List<FAQCategory>> callback) {
		final CallWrapper<List<FAQCategory>> call = new CallWrapper<>(service.getFAQ(tenantId));
		final UiCallTask<List<FAQCategory>> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<GamificationConfig> fetchGamificationConfig(int tenantId, final Callback<GamificationConfig> callback) {
		final CallWrapper<GamificationConfig> call = new CallWrapper<>(service.getGamificationConfig(tenantId));
		final HeadlessCallTask<GamificationConfig> task = new HeadlessCallTask<>(call, callback);
		task.execute();
		return call;
	}

	/**
	 * Also the first step of fetchIncentivesAndActive, which wraps the callback passed here.
	 */
	public retrofit2.Call<IncentiveList> fetchIncentives(Activity activity, int tenantId, int userId, final Callback<IncentiveList> callback) {
		final CallWrapper<IncentiveList> call = new CallWrapper<>(service.getIncentives(tenantId, userId));
		final UiCallTask<IncentiveList> task = new UiCallTask<>(call, activity, callback);
		task.execute();
		return call;
	}

	public retrofit2.Call<OfferList> fetchOfferPreview(Fragment callerFragment, int tenantId, Callback<OfferList> callback) {
		// An empty object is sent as the body {}, the same format fetchOffersFiltered uses when no
		// filter is set.
		JSONObject jsonObj = new JSONObject();

		// First page of four offers, without any filter
		final CallWrapper<OfferList> call = new CallWrapper<>(service.getOffers(tenantId, 0, 4, "", toRequestBody(jsonObj)));
		final UiCallTask<OfferList> task = new UiCallTask<>(call, callerFragment, callback);
		task.execute();
		return call;
	}

	/**
	 * Shared engine for activity- and fragment-bound requests. doInBackground runs the call on a
	 * worker thread and only records the outcome in fields, and onPostExecute reads them on the
	 * main thread and picks the callback method. E is the response type and F the result type;
	 * UiCallTask uses one type for both.
	 */
	private abstract class UiTaskBase<E, F> extends AsyncTask<Void, Void, F> {
		private Callback<F> callback;
		private Activity activity;
		private Fragment fragment;
		private CallWrapper<E> call;
		/**
		 * canceled and error are written on the worker thread and read in onPostExecute. AsyncTask
		 * makes those writes visible to the main thread without extra locking.
		 */
		private boolean canceled = false;
		/**
		 * Stays null on success, which is what selects onSuccess later.
		 */
		private Error error;

		/**
		 * An error body that cannot be converted, so that convert throws IOException, becomes a
		 * bare 400 so the caller still gets an Error.
		 */
		protected Error parseError(final retrofit2.Converter<ResponseBody, Error> converter, final ResponseBody errorBody) {
			Error e;
			try {
				e = converter.convert(errorBody);
			} catch (IOException ex) {
				Timber.e(ex);
				e = new Error(HttpURLConnection.HTTP_BAD_REQUEST);
			}
			return e;
		}

		/**
		 * Each constructor sets exactly one of activity and fragment and leaves the other null,
		 * which isActivityAlive and getContext rely on.
		 */
		private UiTaskBase(CallWrapper<E> call, Activity activity, Callback<F> callback) {
			this.callback = callback;
			this.activity = activity;
			this.call = call;
		}

		private UiTaskBase(CallWrapper<E> call, Fragment fragment, Callback<F> callback) {
			this.callback = callback;
			this.fragment = fragment;
			this.call = call;
		}

		/**
		 * A task bound to an activity only needs that activity not to be finishing. A
		 * fragment-bound task also needs the fragment's activity to be non-null and not finishing,
		 * and fragment.isRemoving() to be false.
		 */
		private boolean isActivityAlive() {
			if (activity != null) {
				return !activity.isFinishing();
			}
			Activity fragmentActivity = (fragment != null) ? fragment.getActivity() : null;
			return !(fragmentActivity == null || fragmentActivity.isFinishing() || fragment.isRemoving());
		}
		
		/**
		 * Prefers the fragment; fragment.getContext() can be null once the fragment is detached.
		 */
		private Context getContext() {
			if(fragment != null) {
				return fragment.getContext();
			}
			else {
				return activity;
			}
		}

		/**
		 * Called from the worker thread after a failure. Only a connected active network counts as
		 * online.
		 */
		private boolean isNetworkAvailable() {
			if (getContext() == null) {
				// Without a context, treat the app as offline
				return false;
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}

		/**
		 * Hook for subclasses to see a successful response; UiCallTask returns the body unchanged.
		 */
		protected abstract F convertBody(Response<E> response, E body);

		@SuppressWarnings("unchecked")
		@Override
		protected F doInBackground(Void... params) {
			F result = null;
			try {
				// A cancel made before the worker starts skips the request entirely.
				if (call.isCanceled()) {
					canceled = true;
				} else {
					// If the call is cancelled while this blocks, OkHttp makes execute throw, and
					// the catch below records it as cancelled rather than as an error.
					Response<E> response = call.execute();

					if (response.isSuccessful()) {
						// For Void requests Retrofit gives a null body, so onSuccess receives
						// null.
						E body = response.body();
						convertBody(response, body);
						result = (F) body;
					} else {
						int statusCode = response.code();

						// 401 and 403 skip body parsing, because onPostExecute acts on the status
						// alone.
						if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
							error = new Error(statusCode);
						} else {
							// Other failing statuses become whatever the Jackson converter makes
							// of the error body. For example, a 500 whose body is not JSON fails
							// to parse and ends as 400 through parseError.
							error = parseError(retrofit.responseBodyConverter(Error.class, new Annotation[0]), response.errorBody());
						}
					}
				}
			} catch (SSLPeerUnverifiedException e) {
				// SSLPeerUnverifiedException is an IOException, so this catch has to come before
				// the general one. Its 526 is the code onPostExecute turns into the certificate
				// error screen.
				Timber.e(e);
				error = new Error(526);
			} catch (Exception e) {
				Timber.e(e);
				// A call cancelled while it ran counts as skipped. When the device is offline the
				// failure becomes a 502 carrying the localized connection message. Any other
				// exception becomes a bare 400 with no message.
				if (call.isCanceled()) {
					canceled = true;
				} else if (getContext() != null && !isNetworkAvailable()) {
					// Do not show the API errors when the app is offline
					error = new Error(HttpURLConnection.HTTP_BAD_GATEWAY, 0, getContext().getString(R.string.webservice_error_connection));
				} else {
					error = new Error(HttpURLConnection.HTTP_BAD_REQUEST);
				}
			}
			return result;
		}
		

		/**
		 * Delivery rules: nothing reaches the callback when the host activity or fragment is gone,
		 * or when the callback is null. A call skipped or stopped because call.isCanceled() was
		 * true gets only onComplete. A 401 clears the session and returns to the intro screen, and
		 * a 403 only clears the session. A 526 opens the certificate error screen. In none of these three
		 * cases is the callback told. Any other error goes to onError and success goes to
		 * onSuccess, neither followed by onComplete.
		 */
		@Override
		protected void onPostExecute(F result) {
			if (!isActivityAlive()) {
				return;
			}
			if (callback == null) {
				return;
			}
			if (canceled) {
				callback.onComplete();
				return;
			}
			if (error != null) {
				int statusCode = error.getHttpStatus();
				// Passes the activity field, which is null for fragment-bound tasks.
				SecurePreferences securePreferences = SecurePreferences.getInstance(activity);
				switch (statusCode) {
				case HttpURLConnection.HTTP_UNAUTHORIZED:
					securePreferences.setSessionToken(null);
					redirectToIntro();
					break;
				// A 403 drops the session token but stays on the current screen, and the callback
				// is not told.
				case HttpURLConnection.HTTP_FORBIDDEN:
					securePreferences.setSessionToken(null);
					break;
				case 526:
					showCertificateError();
					break;
				default:
					callback.onError(error);
					break;
				}
			} else {
				callback.onSuccess(result);
			}
		}
	}

	/**
	 * Activity- or fragment-bound task whose result is the response body itself.
	 */
	private class UiCallTask<E> extends UiTaskBase<E, E> {

		private UiCallTask(CallWrapper<E> call, Activity activity, Callback<E> callback) {
			super(call, activity, callback);
		}

		private UiCallTask(CallWrapper<E> call, Fragment fragment, Callback<E> callback) {
			super(call, fragment, callback);
		}

		@Override
		protected E convertBody(Response<E> response, E body) {
			return body;
		}
	}

	/**
	 * Records outcomes like UiTaskBase but holds no activity or fragment. It therefore has no
	 * liveness or offline check and delivers results whatever screen is showing.
	 */
	private abstract class CallTaskBase<E, F> extends AsyncTask<Void, Void, F> {
		private Callback<F> callback;
		private CallWrapper<E> call;
		private boolean canceled = false;
		private Error error;

		protected Error parseError(final retrofit2.Converter<ResponseBody, Error> converter, final ResponseBody errorBody) {
			Error e;
			try {
				e = converter.convert(errorBody);
			} catch (IOException ex) {
				Timber.e(ex);
				e = new Error(HttpURLConnection.HTTP_BAD_REQUEST);
			}
			return e;
		}

		private CallTaskBase(CallWrapper<E> call, Callback<F> callback) {
			this.callback = callback;
			this.call = call;
		}

		protected abstract F convertBody(Response<E> response, E body);

		@SuppressWarnings("unchecked")
		@Override
		protected F doInBackground(Void... params) {
			F result = null;
			try {
				// As in the UI task, a cancel before the worker starts skips the request.
				if (call.isCanceled()) {
					canceled = true;
				} else {
					Response<E> response = call.execute();

					if (response.isSuccessful()) {
						E body = response.body();
						convertBody(response, body);
						result = (F) body;
					} else {
						int statusCode = response.code();

						// 401 and 403 keep only the status. onPostExecute below handles 401 and
						// lets 403 reach onError.
						if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
							error = new Error(statusCode);
						} else {
							error = parseError(retrofit.responseBodyConverter(Error.class, new Annotation[0]), response.errorBody());
						}
					}
				}
			} catch (SSLPeerUnverifiedException e) {
				// Same catch order and 526 code as in UiTaskBase.
				Timber.e(e);
				error = new Error(526);
			} catch (Exception e) {
				Timber.e(e);
				// A call cancelled while it ran counts as skipped. There is no offline check here
				// because a headless task has no context, so every other exception becomes a bare 400.
				if (call.isCanceled()) {
					canceled = true;
				} else {
					error = new Error(HttpURLConnection.HTTP_BAD_REQUEST);
				}
			}
			return result;
		}

		/**
		 * Unlike the UI task there is no liveness check, and a 403 reaches onError like any other
		 * status. A 401 reaches onError too, after the redirect; only 526 is kept from the callback.
		 * onComplete is sent only for a skipped or stopped (cancelled) call.
		 */
		@Override
		protected void onPostExecute(F result) {
			if (callback == null) {
				return;
			}
			if (canceled) {
				callback.onComplete();
				return;
			}
			if (error != null) {
				int statusCode = error.getHttpStatus();
				switch (statusCode) {
				case HttpURLConnection.HTTP_UNAUTHORIZED:
					// The no-argument getInstance is used because this task holds no context.
					SecurePreferences securePreferences = SecurePreferences.getInstance();
					securePreferences.setSessionToken(null);
					redirectToIntro();
					callback.onError(error);
					break;
				case 526:
					showCertificateError();
					break;
				default:
					callback.onError(error);
					break;
				}
			} else {
				callback.onSuccess(result);
			}
		}
	}

	/**
	 * Context-free task whose result is the response body itself. It is used when no screen is
	 * passed or when the data does not belong to a screen.
	 */
	private class HeadlessCallTask<E> extends CallTaskBase<E, E> {

		private HeadlessCallTask(CallWrapper<E> call, Callback<E> callback) {
			super(call, callback);
		}

		@Override
		protected E convertBody(Response<E> response, E body) {
			return body;
		}
	}
}
