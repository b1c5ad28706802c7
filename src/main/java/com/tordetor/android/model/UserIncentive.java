/*
 * Extends Incentive with one user's record of it, bound from JSON, and derives an IncentiveStatus
 * from the raw status string.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserIncentive extends Incentive {

    private Date approvalDate;
    private Date claimDate;
    private Date creationDate;
    private String incentiveId;
    private String status;

    @JsonProperty("approvalDate")
    public Date getApprovalDate() {
        return approvalDate;
    }

    @JsonProperty("claimDate")
    public Date getClaimDate() {
        return claimDate;
    }

    @JsonProperty("creationDate")
    public Date getCreationDate() {
        return creationDate;
    }

    @JsonProperty("incentiveId")
    public String getIncentiveId() {
        return incentiveId;
    }

    enum IncentiveStatus {
        ACTIVE,
        CLAIMED,
        APPROVED,
        DECLINED
    }

    /**
     * status must be non-null, because a switch on a null string throws. Any unrecognised value,
     * say "expired", is treated as ACTIVE rather than rejected.
     */
    public IncentiveStatus getIncentiveStatus() {
        switch (status) {
            case "active":
                return IncentiveStatus.ACTIVE;
            case "claimed":
                return IncentiveStatus.CLAIMED;
            case "approved":
                return IncentiveStatus.APPROVED;
            case "declined":
                return IncentiveStatus.DECLINED;
        }

        return IncentiveStatus.ACTIVE;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    /**
     * True for "active" and also for any unrecognised status, because getIncentiveStatus falls
     * back to ACTIVE.
     */
    public boolean isActive() {
        return getIncentiveStatus().equals(IncentiveStatus.ACTIVE);
    }

    /**
     * Depends only on claimDate and not on status, so a record with status "claimed" but no
     * claimDate reports false. A missing claimDate key leaves the field null.
     */
    public boolean isClaimed() {
        return claimDate != null;
    }

    @JsonProperty("approvalDate")
    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    @JsonProperty("claimDate")
    public void setClaimDate(Date claimDate) {
        this.claimDate = claimDate;
    }

    @JsonProperty("creationDate")
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @JsonProperty("incentiveId")
    public void setIncentiveId(String incentiveId) {
        this.incentiveId = incentiveId;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }
}
