/*
 * Represents a user bound from JSON by Jackson, plus helpers that turn stored ids into display
 * text using data held by TordetorApplication. departmentId and locationId are matched against the
 * application's department and location lists. The matching entry's title is then translated
 * through its TranslationWrapper, which also consults this class's localeCode. newUser builds a
 * separate User instance from an existing one.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    private AccountState accountState;
    private int departmentId;
    private String email;
    private String fcmDeviceToken;
    private String firstname;
    private String fullname;
    private Gamification gamification;
    private int id;
    private String lastname;
    private String localeCode; // e.g. "en"
    private int locationId;
    private boolean mustFinishSetup;
    private ImageWrapper profilePic;

    /**
     * Copies every field from original, which must be non-null. Reference fields such as
     * profilePic and accountState point at the same objects as in original. gamification is
     * instead set to whatever Gamification.newGamification returns for original's value.
     */
    public static User newUser(User original) {
        User u = new User();
        u.id = original.id;
        u.fullname = original.fullname;
        u.firstname = original.firstname;
        u.lastname = original.lastname;
        u.email = original.email;
        u.departmentId = original.departmentId;
        u.locationId = original.locationId;
        u.localeCode = original.localeCode;
        u.profilePic = original.profilePic;
        u.fcmDeviceToken = original.fcmDeviceToken;
        u.mustFinishSetup = original.mustFinishSetup;
        u.accountState = original.accountState;
        u.gamification = Gamification.newGamification(original.gamification);
        return u;
    }

    @JsonProperty("accountState")
    public AccountState getAccountState() {
        return accountState;
    }

    @JsonProperty("departmentId")
    public int getDepartmentId() {
        return departmentId;
    }

    /**
     * Linear scan of the application's departments by id. Returns null when no id matches,
     * including the default 0 when the key was absent. ctx must be non-null, its application
     * context a TordetorApplication, and getDepartments non-null.
     */
    public String getDepartmentName(Context ctx) {
        for (Department department : ((TordetorApplication) ctx.getApplicationContext()).getDepartments()) {
            if (department.getId() == departmentId) {
                // A null result from this method means no department matched. A match whose title
                // has no "name" in any locale tried gives "" instead, because getTranslation never
                // returns null for a non-null ctx.
                return department.getTitleWrapper().getTranslation(ctx, "name");
            }
        }

        return null;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("fcmDeviceToken")
    public String getFcmDeviceToken() {
        return fcmDeviceToken;
    }

    /**
     * The JSON keys differ from the field names: "firstName" and "lastName" are camelCase, and the
     * locale code is read from "localeValue".
     */
    @JsonProperty("firstName")
    public String getFirstname() {
        return firstname;
    }

    @JsonProperty("fullName")
    public String getFullname() {
        return fullname;
    }

    @JsonProperty("gamification")
    public Gamification getGamification() {
        return gamification;
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("lastName")
    public String getLastname() {
        return lastname;
    }

    /**
     * TranslationWrapper.getTranslation tries this locale second, after the device language and
     * before "en". A null or empty value is skipped there.
     */
    @JsonProperty("localeValue")
    public String getLocaleCode() {
        return localeCode;
    }

    @JsonProperty("locationId")
    public int getLocationId() {
        return locationId;
    }

    /**
     * Follows the same scan and result rules as getDepartmentName, but over the application's
     * locations, matching locationId, which is 0 when the key was absent.
     */
    public String getLocationName(Context ctx) {
        for (Location location : ((TordetorApplication) ctx.getApplicationContext()).getLocations()) {
            if (location.getId() == locationId) {
                return location.getTitleWrapper().getTranslation(ctx, "name");
            }
        }

        return null;
    }

    @JsonProperty("profilePic")
    public ImageWrapper getProfilePic() {
        return profilePic;
    }

    /**
     * Returns null without touching ctx when there is no picture. Otherwise ctx must be non-null,
     * and the URL is requested at the navigation icon size, which getDimensionPixelSize converts
     * to whole pixels for the current screen density.
     */
    public String getProfilePicUrl(Context ctx) {
        if (profilePic == null) {
            return null;
        }

        return profilePic.getUrl(ctx, ctx.getResources().getDimensionPixelSize(R.dimen.navigation_icon_size));
    }

    @JsonProperty("mustFinishSetup")
    public boolean isMustFinishSetup() {
        return mustFinishSetup;
    }

    @JsonProperty("accountState")
    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
    }

    @JsonProperty("departmentId")
    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("fcmDeviceToken")
    public void setFcmDeviceToken(String fcmDeviceToken) {
        this.fcmDeviceToken = fcmDeviceToken;
    }

    @JsonProperty("firstName")
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @JsonProperty("fullName")
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @JsonProperty("gamification")
    public void setGamification(Gamification gamification) {
        this.gamification = gamification;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("lastName")
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @JsonProperty("localeValue")
    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    @JsonProperty("locationId")
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @JsonProperty("mustFinishSetup")
    public void setMustFinishSetup(boolean mustFinishSetup) {
        this.mustFinishSetup = mustFinishSetup;
    }

    @JsonProperty("profilePic")
    public void setProfilePic(ImageWrapper profilePic) {
        this.profilePic = profilePic;
    }
}
