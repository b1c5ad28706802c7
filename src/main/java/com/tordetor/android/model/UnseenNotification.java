/*
 * Models a notification record read by Jackson, keeping the raw type string and a parameters
 * object from which getNotificationType derives an enum category. Equality depends on the id plus
 * that derived category, while hashCode depends on the id alone, so equal instances always hash
 * alike.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnseenNotification {

    public static final String TYPE_POPUP = "popup";

    private Date creationDate;
    private String id;
    private UnseenNotificationParameters parameters;
    private boolean seen;
    private String type;

    /**
     * Two notifications are equal when their ids match and both resolve to the same category. The
     * other object's id must be non-null, and both objects must meet getNotificationType's
     * preconditions, or this throws.
     */
    @Override
    public boolean equals(Object uo) {
        if (uo instanceof UnseenNotification) {
            UnseenNotification other = (UnseenNotification) uo;
            if (other.getId().equals(id) &&
                    other.getNotificationType().equals(getNotificationType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses only the id, so objects that equals treats as equal, which requires equal ids, share a
     * hash. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @JsonProperty("creationDate")
    public Date getCreationDate() {
        return creationDate;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * Each category carries a precedence fixed at declaration, ascending from 0 for ONBOARDING_NEW
     * to 60 for UNKNOWN.
     */
    public enum NotificationType {
        ONBOARDING_NEW(0),
        ONBOARDING_EXISTING(1),
        CLAIMABLE_GOAL(10),
        CLAIMED_GOAL(20),
        ACHIEVED_BADGE(30),
        SHARE_ALERT(40),
        POINTS_ALERT(50),
        UNKNOWN(60);

        private int precedence;

        NotificationType(int precedence) {
            this.precedence = precedence;
        }

        public int getPrecedence() {
            return precedence;
        }
    }

    /**
     * type must be non-null, because a switch on a null string throws. For "popup" and "alert",
     * parameters must also be non-null. Any other type yields UNKNOWN.
     */
    public NotificationType getNotificationType() {
        switch(type) {
            case TYPE_POPUP:
                // component must be non-null. A popup whose component matches none of these cases
                // is not rejected but drops into the alert branch, e.g. type "popup" with
                // component "ty-other" and parameters type "share" gives SHARE_ALERT.
                switch (parameters.getComponent()) {
                    case "ty-onboarding-new":
                        return NotificationType.ONBOARDING_NEW;
                    case "ty-onboarding-existing":
                        return NotificationType.ONBOARDING_EXISTING;
                    case "ty-claimable-goal":
                        return NotificationType.CLAIMABLE_GOAL;
                    case "ty-claim-goal":
                        return NotificationType.CLAIMED_GOAL;
                    case "ty-badge":
                        return NotificationType.ACHIEVED_BADGE;
                }
                // fall through to alert
            case "alert":
                // The parameters type must also be non-null here, or the switch throws.
                switch (parameters.getType()) {
                    case "point":
                        return NotificationType.POINTS_ALERT;
                    case "share":
                        return NotificationType.SHARE_ALERT;
                }
                // any other alert type counts as a points alert
                return NotificationType.POINTS_ALERT;
        }
        return NotificationType.UNKNOWN;
    }

    @JsonProperty("parameters")
    public UnseenNotificationParameters getParameters() {
        return parameters;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("seen")
    public boolean isSeen() {
        return seen;
    }

    @JsonProperty("creationDate")
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("parameters")
    public void setParameters(UnseenNotificationParameters parameters) {
        this.parameters = parameters;
    }

    @JsonProperty("seen")
    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }
}
