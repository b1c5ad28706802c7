/*
 * Holds lists of departments and locations read from JSON, and joins their translated names into a
 * single comma-separated string for display.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInterests {

    private List<Department> departments;
    private List<Location> locations;

    @JsonProperty("departments")
    public List<Department> getDepartments() {
        return departments;
    }

    /**
     * Returns "" when the list is null or empty. Otherwise each department's "name" is translated
     * through its TranslationWrapper and the results are joined with ", ", e.g. titles translating
     * to "Sales" and "Support" yield "Sales, Support".
     */
    public String getJoinedDepartments(final Context ctx) {
        if (departments == null || departments.isEmpty()) {
            return "";
        }

        // Lists.transform returns a lazy view, so getTranslation runs while Joiner iterates. A
        // department with no translated name contributes "", which leaves an empty entry between
        // separators.
        return Joiner.on(", ").join(Lists.transform(departments, new Function<Department, String>() {
            @Override
            public String apply(Department department) {
                return department.getTitleWrapper().getTranslation(ctx, "name");
            }
        }));
    }

    /**
     * Follows the same rules as getJoinedDepartments, applied to the locations list.
     */
    public String getJoinedLocations(final Context ctx) {
        if (locations == null || locations.isEmpty()) {
            return "";
        }

        return Joiner.on(", ").join(Lists.transform(locations, new Function<Location, String>() {
            @Override
            public String apply(Location location) {
                return location.getTitleWrapper().getTranslation(ctx, "name");
            }
        }));
    }

    @JsonProperty("locations")
    public List<Location> getLocations() {
        return locations;
    }

    @JsonProperty("departments")
    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    @JsonProperty("locations")
    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
}
