/*
 * Runs app startup as a singleton AsyncTask. doInBackground checks for stored credentials and
 * requests the tenant config, whose callback starts six more requests: user, tenant, gamification
 * config, departments, locations and companies. A LoadingCounter tracks the open requests, and
 * each callback stores its data on the application, records its outcome through setResult and
 * releases one count. When the count reaches zero, onIdle registers the push token and preloads
 * the profile picture on success, then posts a StartupFinishedEvent. refreshIfStale and
 * reinitialize swap in a fresh instance that has not been started.
 */
package com.tordetor.android.util;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.User;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;

import java.net.HttpURLConnection;

import timber.log.Timber;

public class AppInitializer extends AsyncTask<Void, Void, Void> implements LoadingCounter.LoadingListener {
    private static AppInitializer instance;

    /**
     * Package-private, like counter, so the callback classes in this package can store their
     * results on the application directly.
     */
    TordetorApplication application;

    /**
     * Created anew in each doInBackground run; the callbacks release it, and its drop to zero
     * calls onIdle.
     */
    LoadingCounter counter;

    private ApiClient apiClient;
    private SecurePreferences preferences;

    /**
     * Starts true, so the first setResult(false, ...) is recorded and every later call is ignored.
     */
    private boolean succeeded = true;
    private int errorResId;

    // Gets the singleton instance, creating it on first use.
    public static synchronized AppInitializer getInstance(@NonNull Context context) {
        if (AppInitializer.instance == null) {
            com.google.common.base.Preconditions.checkNotNull(context);
            AppInitializer.instance = new AppInitializer(context);
        }

        return AppInitializer.instance;
    }

    /*
     * usually, you really want to use getInstance()
     */
    private AppInitializer(@NonNull Context context) {
        this.application = (TordetorApplication) context.getApplicationContext();
        this.preferences = SecurePreferences.getInstance(application);
        this.apiClient = ApiClient.requireInstance();
    }

    private boolean isSucceeded() {
        return succeeded;
    }

    @Override
    public void onBusy() {

    }

    @Override
    public void onIdle() {
        if (isSucceeded()) {
            // Written only after a successful run; refreshIfStale skips a zero value, so no
            // staleness rerun happens until some run has succeeded.
            preferences.setInitializerLast(System.currentTimeMillis());

            // register the push token for the user
            User user = application.getCurrentUser();
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(new PushTokenListener(this, user));

            // start the download of the profile pic right away
            com.bumptech.glide.Glide.with(application)
                    .load(user.getProfilePicUrl(application))
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                    .preload();
        }

        // The StartupFinishedEvent carries the success flag on both the success and failure paths.
        StartupFinishedEvent event = new StartupFinishedEvent(isSucceeded());
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    protected Void doInBackground(Void... params) {
        Timber.d("Starting initialization");

        // The one count stands for the tenant config request. The constructor sets it before a
        // listener exists, so no onBusy is delivered.
        counter = new LoadingCounter(1); // start with one active
        counter.setListener(this);

        if (!preferences.hasCredentials()) {
            setResult(false, R.string.initializer_loading_error);
            // Dropping the count from 1 to 0 calls onIdle at once on this background thread, which
            // posts a failed StartupFinishedEvent.
            counter.setCount(0);
        } else {
            fetchTenantConfig();
        }
        return null;
    }

    public String getErrorMessage() {
        if (errorResId == 0) {
            return "";
        }

        return application.getString(errorResId);
    }

    public Status getEffectiveStatus() {
        Status result = getStatus();
        // AsyncTask reports FINISHED once doInBackground returns, although the requests it started
        // may still be running; a busy counter reports RUNNING instead.
        if (result.equals(Status.FINISHED) && counter.isBusy()) {
            result = Status.RUNNING;
        }
        return result;
    }

    public AppInitializer refreshIfStale(@NonNull final Context context) {
        final long lastRun = preferences.getInitializerLast();
        final long now = System.currentTimeMillis();
        // 86400000 ms is 24 hours: a last success at time t and now t + 25 h gives a rerun, but
        // only if the current task has finished.
        if (lastRun > 0L
                && (lastRun + 86400000) < now
                && AppInitializer.instance.getStatus() == Status.FINISHED) {
            Timber.d("Initializer timed out, reinitializing\u2026");
            AppInitializer.instance = AppInitializer.reinitialize(context);
        }
        return AppInitializer.instance;
    }

    public static synchronized AppInitializer reinitialize(@NonNull Context context) {
        // only reinitialize once the previous run has finished
        com.google.common.base.Preconditions.checkState(AppInitializer.instance.getStatus() == Status.FINISHED);
        com.google.common.base.Preconditions.checkNotNull(context);
        AppInitializer.instance = new AppInitializer(context);
        return AppInitializer.instance;
    }

    /**
     * The fetch methods are package-private so TenantConfigCallback can start them; each passes a
     * new callback bound to this instance.
     */
    final void fetchCompanies(int tenantId) {
        apiClient.fetchCompanies(tenantId, new CompaniesCallback(this));
    }

    final void fetchDepartments(int tenantId) {
        apiClient.fetchDepartments(tenantId, new DepartmentsCallback(this));
    }

    final void fetchGamificationConfig(int tenantId) {
        apiClient.fetchGamificationConfig(tenantId, new GamificationConfigCallback(this));
    }

    final void fetchLocations(int tenantId) {
        apiClient.fetchLocations(tenantId, new LocationsCallback(this));
    }

    final void fetchTenant() {
        apiClient.fetchTenant(new TenantCallback(this));
    }

    private void fetchTenantConfig() {
        apiClient.fetchTenantConfig(
                null,
                preferences.getUsername(),
                new TenantConfigCallback(this));
    }

    final void fetchUser() {
        apiClient.fetchCurrentUser(new UserCallback(this));
    }

    /**
     * Synchronized because callbacks may complete on different threads. Example: departments fail,
     * which sets false and the error id; a later companies success calls setResult(true, 0), which
     * is ignored.
     */
    final synchronized void setResult(boolean succeeded, int errorResId) {
        if (this.succeeded) { // only change it as long as nobody's failed!
            this.succeeded = succeeded;
            this.errorResId = errorResId;
        }
    }

    /**
     * Shared failure handling: an error records the loading error and still releases one count, so
     * the counter reaches zero and onIdle runs even when requests fail.
     */
    abstract class BaseCallback<T> implements Callback<T> {
        @Override
        public void onComplete() {
            setResult(false, R.string.initializer_loading_error);
            counter.release();
        }

        @Override
        public void onError(com.tordetor.android.model.Error error) {
            // A 401 or 403 response also logs the user out before the failure is recorded.
            if (error.getHttpStatus() == HttpURLConnection.HTTP_UNAUTHORIZED || error.getHttpStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
                application.logout();
            }

            setResult(false, R.string.initializer_loading_error);
            counter.release();
        }
    }

}
