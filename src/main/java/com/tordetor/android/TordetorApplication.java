package com.tordetor.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.tordetor.android.dao.DaoMaster;
import com.tordetor.android.dao.DaoSession;
import com.tordetor.android.model.Company;
import com.tordetor.android.model.Department;
import com.tordetor.android.model.EmailOptOutSettings;
import com.tordetor.android.model.GamificationConfig;
import com.tordetor.android.model.Location;
import com.tordetor.android.model.PushOptOutSettings;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.model.TenantConfig;
import com.tordetor.android.model.User;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.util.SecurePreferences;

import java.text.DateFormat;
import java.util.List;

/**
 * The application: creates the stored session (SecurePreferences), the API client and the local
 * notification database at start, and holds what the start-up (AppInitializer) loads for the
 * signed-in user, plus the notification settings the user changed and has not sent yet.
 */
public class TordetorApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static TordetorApplication instance;

    private SecurePreferences session;
    private DaoSession daoSession;
    private int startedActivities;

    private TenantConfig tenantConfig;
    private Tenant tenant;
    private User user;
    private GamificationConfig gamificationConfig;
    private List<Department> departments;
    private List<Location> locations;
    private List<Company> companies;
    private EmailOptOutSettings emailOptOutSettings;
    private PushOptOutSettings pushOptOutSettings;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        session = SecurePreferences.getInstance(this);
        ApiClient.getInstance(this);
        // Share dialogs need Facebook's SDK started; its own content provider, which does that on a
        // device, does not run under every host (Robolectric).
        FacebookSdk.sdkInitialize(this);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "notifications-db").getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * True once the start-up has loaded the tenant and the user.
     */
    public boolean isInitialized() {
        return tenantConfig != null && tenant != null && user != null;
    }

    public boolean isLoggedIn() {
        return session.hasCredentials() && user != null;
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    /**
     * Offers are shown when the tenant runs the referrals module.
     */
    public boolean canShowOffers() {
        return tenant != null && tenant.getActiveModules() != null && tenant.getActiveModules().getReferrals();
    }

    /**
     * The tenant's gamification, and with it the choice of a goal, is switched on.
     */
    public boolean hasGoalSelection() {
        return gamificationConfig != null && gamificationConfig.isEnabled();
    }

    /**
     * Forgets the tenant config, so that the next tenant lookup goes to the default API host.
     */
    public void resetRequestState() {
        setTenantConfig(null);
    }

    /**
     * Forgets everything loaded for a tenant and user; the stored credentials stay.
     */
    public void reset() {
        resetRequestState();
        tenant = null;
        user = null;
        gamificationConfig = null;
        departments = null;
        locations = null;
        companies = null;
        emailOptOutSettings = null;
        pushOptOutSettings = null;
    }

    /**
     * Drops the stored credentials and everything loaded with them.
     */
    public void logout() {
        session.setSessionToken(null);
        session.setUsername(null);
        reset();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DateFormat getDateFormat() {
        return android.text.format.DateFormat.getDateFormat(this);
    }

    public TenantConfig getTenantConfig() {
        return tenantConfig;
    }

    /**
     * Also points the API client at the tenant's host (the default host for null).
     */
    public void setTenantConfig(TenantConfig tenantConfig) {
        this.tenantConfig = tenantConfig;
        ApiClient.requireInstance().initService(tenantConfig);
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    /**
     * Not getUser: Context has a getUser() of its own on recent Android.
     */
    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public GamificationConfig getGamificationConfig() {
        return gamificationConfig;
    }

    public void setGamificationConfig(GamificationConfig gamificationConfig) {
        this.gamificationConfig = gamificationConfig;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    public EmailOptOutSettings getEmailOptOutSettings() {
        return emailOptOutSettings;
    }

    public void setEmailOptOutSettings(EmailOptOutSettings emailOptOutSettings) {
        this.emailOptOutSettings = emailOptOutSettings;
    }

    public PushOptOutSettings getPushOptOutSettings() {
        return pushOptOutSettings;
    }

    public void setPushOptOutSettings(PushOptOutSettings pushOptOutSettings) {
        this.pushOptOutSettings = pushOptOutSettings;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
