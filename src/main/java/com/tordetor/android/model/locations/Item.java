/*
 * Common row type for location lists, tagged PARENT (0) or CHILD (1).
 */
package com.tordetor.android.model.locations;

import java.util.ArrayList;

public interface Item {
    int PARENT = 0;
    int CHILD = 1;

    int getItemType();

    ArrayList<LocationItems.ChildItem> getLocations();

}
