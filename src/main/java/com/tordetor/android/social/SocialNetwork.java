/*
 * Fixed catalogue of share targets, each pairing an icon, colour and label resource with a package
 * name. Server-side share type strings map to targets through fromShareType and back through
 * shareTypeForPackage. getAvailableTargets builds the list shown to the user: fixed internal
 * entries around the requested external networks, with the latter kept only when the package
 * lookup succeeds on the device.
 */
package com.tordetor.android.social;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tordetor.android.R;

import java.util.ArrayList;
import java.util.List;

public class SocialNetwork {
    public static final SocialNetwork WHATSAPP = new SocialNetwork(
            R.drawable.ic_whatsapp,
            R.color.social_col_whatsapp,
            R.string.social_whatsapp_name,
            "com.whatsapp"
    );
    public static final SocialNetwork XING = new SocialNetwork(
            R.drawable.ic_xing,
            R.color.social_col_xing,
            R.string.social_xing,
            "com.xing.android"
    );
    public static final SocialNetwork LINKEDIN = new SocialNetwork(
            R.drawable.ic_linkedin,
            R.color.social_col_linkedin,
            R.string.social_linked_in,
            "com.linkedin.android"
    );
    public static final SocialNetwork TWITTER = new SocialNetwork(
            R.drawable.ic_twitter,
            R.color.social_col_twitter,
            R.string.social_twitter,
            "com.twitter.android"
    );
    public static final SocialNetwork FACEBOOK = new SocialNetwork(
            R.drawable.ic_facebook,
            R.color.social_col_facebook,
            R.string.social_facebook,
            "com.facebook.katana"
    );
    /**
     * The internal. packages are matched only as strings; getAvailableTargets adds COPY_LINK,
     * EMAIL, SMS and MORE without any install check.
     */
    public static final SocialNetwork COPY_LINK = new SocialNetwork(
            R.drawable.ic_link,
            R.color.social_col_grey,
            R.string.social_copy_link,
            "internal.copy"
    );
    public static final SocialNetwork EMAIL = new SocialNetwork(
            R.drawable.ic_email,
            R.color.social_col_mail,
            R.string.social_email,
            "internal.mail"
    );
    public static final SocialNetwork SMS = new SocialNetwork(
            R.drawable.ic_sms,
            R.color.social_col_sms,
            R.string.social_sms,
            "internal.sms"
    );
    public static final SocialNetwork MORE = new SocialNetwork(
            R.drawable.ic_share,
            R.color.social_col_grey,
            R.string.social_more,
            "internal.share"
    );
    /**
     * Same values as MORE but a distinct instance, so an == check tells the two apart while all
     * their fields match.
     */
    public static final SocialNetwork MORE_FALLBACK = new SocialNetwork(
            R.drawable.ic_share,
            R.color.social_col_grey,
            R.string.social_more,
            "internal.share"
    );
    public final int iconRes;
    public final int colorRes;
    public final int labelRes;
    public final String packageName;

    private SocialNetwork(int iconRes, int colorRes, int labelRes, String packageName) {
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.labelRes = labelRes;
        this.packageName = packageName;
    }

    public static String getShareType(SocialNetwork network) {
        return shareTypeForPackage(network.packageName);
    }

    /**
     * The mapping back is not one to one: COPY_LINK and EMAIL both fall to EMAIL_OFFSITE here, and
     * fromShareType(EMAIL_OFFSITE) returns COPY_LINK, so EMAIL does not come back as itself.
     */
    public static String shareTypeForPackage(String packageName) {
        // A null packageName throws NullPointerException from the string switch.
        switch (packageName) {
            case "com.facebook.katana":
                return "FACEBOOK_SHARE";
            case "com.linkedin.android":
                return "LINKEDIN_SHARE";
            case "com.twitter.android":
                return "TWITTER";
            case "com.xing.android":
                return "XING_SHARE";
            case "com.whatsapp":
                return "WHATSAPP";
            default:
                // every other target, internal ones included, counts as an off-site email share
                return "EMAIL_OFFSITE";
        }
    }

    /**
     * Result order is COPY_LINK, then each recognised target in input order whose package lookup
     * succeeds, then EMAIL, SMS and MORE. Example: [TWITTER, XING, FOO] with only Twitter
     * installed gives COPY_LINK, TWITTER, EMAIL, SMS, MORE, and FOO maps to null and is dropped.
     * Duplicate targets give duplicate entries.
     */
    public static List<SocialNetwork> getAvailableTargets(Context context, List<String> targets) {
        List<SocialNetwork> sharers = new ArrayList<>();
        sharers.add(COPY_LINK);
        for (String target : targets) {
            SocialNetwork share = fromShareType(target);
            // EMAIL_OFFSITE and EMAIL_ONSITE resolve to internal entries whose package is looked
            // up like any other, so they appear here only if that lookup succeeds.
            if (share != null && isPackageInstalled(context, share.packageName)) {
                sharers.add(share);
            }
        }
        sharers.add(EMAIL);
        sharers.add(SMS);
        sharers.add(MORE);
        return sharers;
    }

    /**
     * Unknown types give null, which callers such as getAvailableTargets must check.
     */
    public static SocialNetwork fromShareType(String type) {
        switch (type) {
            case "FACEBOOK_SHARE":
                return SocialNetwork.FACEBOOK;
            case "LINKEDIN_SHARE":
                return SocialNetwork.LINKEDIN;
            case "TWITTER":
                return SocialNetwork.TWITTER;
            case "XING_SHARE":
                return SocialNetwork.XING;
            case "WHATSAPP":
                return SocialNetwork.WHATSAPP;
            case "EMAIL_OFFSITE":
                return SocialNetwork.COPY_LINK;
            case "EMAIL_ONSITE":
                return SocialNetwork.EMAIL;
            default:
                return null;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that becomes
     * false; flag 0 requests no extra info.
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resolves colorRes against the given context, so theme-dependent colours follow that context.
     */
    public int getColor(Context context) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }
}
