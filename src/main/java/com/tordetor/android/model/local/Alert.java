/*
 * Immutable value for one alert line that is written to a Parcel and rebuilt from one, so it can
 * travel inside a Bundle. The parcel order is title, description, then the coin flag as an int.
 * writeToParcel and CREATOR both depend on that order and must keep it the same.
 */
package com.tordetor.android.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the alerts pop-up: a share or points notification, with a coin icon when it brought
 * points. Parcelable, so that the pop-up keeps its alerts in its arguments.
 */
public class Alert implements Parcelable {

    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, which matches the write order; the flag
            // comes back true for any non-zero int.
            return new Alert(in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };

    private final String title;
    private final String description;
    private final boolean coin;

    public Alert(String title, String description, boolean coin) {
        this.title = title;
        this.description = description;
        this.coin = coin;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean hasCoin() {
        return coin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(coin ? 1 : 0);
    }
}
