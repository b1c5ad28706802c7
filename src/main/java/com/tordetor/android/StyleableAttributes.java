package com.tordetor.android;

/**
 * The attribute sets that the app's custom views read, with the ids that aapt gives the attributes
 * declared in res/values/attrs.xml. (app.leaderboard.resources.StyleableIds holds the same set as
 * literal ids of another resource build, which this build's aapt cannot reproduce.)
 */
public final class StyleableAttributes {

    /**
     * SocialNetworkButton: 0 background colour, 1 icon, 2 label.
     */
    public static final int[] SocialNetworkButton = R.styleable.SocialNetworkButton;

    private StyleableAttributes() {
    }
}
