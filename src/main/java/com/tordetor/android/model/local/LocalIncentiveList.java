/*
 * Bundles the incentives offered to a user with the incentive currently active, for use inside the
 * app.
 */
package com.tordetor.android.model.local;

import com.tordetor.android.model.Incentive;
import com.tordetor.android.model.UserIncentive;

import java.util.ArrayList;
import java.util.List;

public class LocalIncentiveList {

    private UserIncentive activeIncentive;
    private List<Incentive> incentives;

    public LocalIncentiveList(List<Incentive> incentives, UserIncentive activeIncentive) {
        // A null list becomes an empty ArrayList, so getIncentives never returns null, while
        // activeIncentive is stored as given and may be null.
        this.incentives = incentives != null ? incentives : new ArrayList<Incentive>();
        this.activeIncentive = activeIncentive;
    }

    public UserIncentive getActiveIncentive() {
        return activeIncentive;
    }

    public List<Incentive> getIncentives() {
        return incentives;
    }
}
