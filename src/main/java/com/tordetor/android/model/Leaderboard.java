/*
 * Holds one leaderboard row: a user's id, names, rank and points. Instances come either from
 * Jackson deserialization, which ignores unknown keys, or from the five-argument constructor; the
 * class has getters only.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Leaderboard {

    private int points;
    private String userFirstName;
    private String userLastName;
    private int rank;
    private int userId;

    /**
     * Jackson needs a no-argument constructor because no creator is annotated.
     */
    public Leaderboard() {}

    /**
     * Arguments run userId, first name, last name, rank, points; rank and points are adjacent
     * ints, so swapping them compiles without error.
     */
    public Leaderboard(int userId, String userFirstName, String userLastName, int rank, int points) {
        this.userId = userId;
        this.userFirstName = userFirstName;
        this.userLastName = userLastName;
        this.rank = rank;
        this.points = points;
    }

    @JsonProperty("points")
    public int getPoints() {
        return points;
    }
    
    @JsonProperty("rank")
    public int getRank() {
        return rank;
    }


    @JsonProperty("userFirstName")
    public String getUserFirstName() {
        return userFirstName;
    }

    @JsonProperty("userId")
    public int getUserId() {
        return userId;
    }
    
    @JsonProperty("userLastName")
    public String getUserLastName() {
        return userLastName;
    }


}
