/*
 * Jackson model of a tenant's settings, adding to TenantConfig the branding color, logo and
 * backdrop images, locales, referral channels, sign-on status numbers, a support address and
 * active modules. Helper methods derive values from these fields: the locale lookups search the
 * locales list, the image URL helpers size the request to the screen width, and the color helper
 * parses the branding string with a fallback.
 */
package com.tordetor.android.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.tordetor.android.util.ViewUtils;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tenant extends TenantConfig {

    private ActiveModules activeModules;
    private ImageWrapper backdrop;
    private String brandingColor;
    private boolean hasEmployeeAdvocacy;
    private List<Locale> locales;
    private ImageWrapper logo;
    private int oidcStatus;
    private List<String> referralChannels;
    private int samlStatus;
    private String supportEmail;

    /**
     * Returns false when no locales were set, skips null entries, and compares each locale's value
     * to the argument with equals. Matching is therefore exact and case-sensitive: with values
     * "en" and "de", "de" is found but "DE" is not.
     */
    public boolean containsLocale(final String locale) {
        return locales != null && Iterables.any(locales, new Predicate<Locale>() {
            @Override
            public boolean apply(Locale other) {
                return other != null && other.getValue().equals(locale);
            }
        });
    }

    @JsonProperty("activeModules")
    public ActiveModules getActiveModules() {
        return activeModules;
    }

    @JsonProperty("welcomeScreenImage")
    public ImageWrapper getBackdrop() {
        return backdrop;
    }

    /**
     * Returns null when there is no "welcomeScreenImage"; otherwise asks the image for a URL
     * suited to the screen width that ViewUtils reports.
     */
    public String getBackdropUrl(Context context) {
        if (backdrop == null) {
            return null;
        }
        return backdrop.getUrl(context, ViewUtils.getScreenWidth(context));
    }

    @JsonProperty("brandingColor")
    public String getBrandingColor() {
        return brandingColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; for a
     * "#RRGGBB" string it adds full alpha, e.g. "#ff0000" becomes 0xFFFF0000.
     */
    public int getBrandingColorInt() {
        // fall back to the default branding color when none is set
        return Color.parseColor(TextUtils.isEmpty(brandingColor) ? "#1e9cd8" : brandingColor);
    }

    /**
     * Uses the same matching as containsLocale but returns the first matching Locale, or the null
     * default given to Iterables.find when nothing matches or no list was set.
     */
    public Locale getLocale(final String locale) {
        if (locales == null) {
            return null;
        }
        return Iterables.find(locales, new Predicate<Locale>() {
            @Override
            public boolean apply(Locale other) {
                return other != null && other.getValue().equals(locale);
            }
        }, null);
    }

    @JsonProperty("locales")
    public List<Locale> getLocales() {
        return locales;
    }

    @JsonProperty("logo")
    public ImageWrapper getLogo() {
        return logo;
    }

    /**
     * Follows the same pattern as getBackdropUrl, for the logo.
     */
    public String getLogoUrl(Context context) {
        if (logo == null) {
            return null;
        }
        return logo.getUrl(context, ViewUtils.getScreenWidth(context));
    }

    @JsonProperty("oidcStatus")
    public int getOidcStatus() {
        return oidcStatus;
    }

    @JsonProperty("referralChannels")
    public List<String> getReferralChannels() {
        return referralChannels;
    }

    @JsonProperty("samlStatus")
    public int getSamlStatus() {
        return samlStatus;
    }

    @JsonProperty("supportEmail")
    public String getSupportEmail() {
        return supportEmail;
    }

    /**
     * The annotation binds this has-prefixed getter, which Jackson would not detect on its own, to
     * the key "showEmployeeAdvocacy", matching setHasEmployeeAdvocacy.
     */
    @JsonProperty("showEmployeeAdvocacy")
    public boolean hasEmployeeAdvocacy() {
        return hasEmployeeAdvocacy;
    }

    @JsonProperty("activeModules")
    public void setActiveModules(ActiveModules activeModules) {
        this.activeModules = activeModules;
    }

    @JsonProperty("welcomeScreenImage")
    public void setBackdrop(ImageWrapper backdrop) {
        this.backdrop = backdrop;
    }

    @JsonProperty("brandingColor")
    public void setBrandingColor(String brandingColor) {
        this.brandingColor = brandingColor;
    }

    @JsonProperty("showEmployeeAdvocacy")
    public void setHasEmployeeAdvocacy(boolean hasEmployeeAdvocacy) {
        this.hasEmployeeAdvocacy = hasEmployeeAdvocacy;
    }

    @JsonProperty("locales")
    public void setLocales(List<Locale> locales) {
        this.locales = locales;
    }

    @JsonProperty("logo")
    public void setLogo(ImageWrapper logo) {
        this.logo = logo;
    }

    @JsonProperty("oidcStatus")
    public void setOidcStatus(int oidcStatus) {
        this.oidcStatus = oidcStatus;
    }

    @JsonProperty("referralChannels")
    public void setReferralChannels(List<String> referralChannels) {
        this.referralChannels = referralChannels;
    }

    @JsonProperty("samlStatus")
    public void setSamlStatus(int samlStatus) {
        this.samlStatus = samlStatus;
    }

    @JsonProperty("supportEmail")
    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    /**
     * Holds per-module flags from "activeModules"; only "referrals" is mapped.
     */
    public static class ActiveModules {

        private boolean referrals;

        @JsonProperty("referrals")
        public boolean getReferrals() {
            return referrals;
        }

        @JsonProperty("referrals")
        public void setReferrals(boolean referrals) {
            this.referrals = referrals;
        }
    }
}
