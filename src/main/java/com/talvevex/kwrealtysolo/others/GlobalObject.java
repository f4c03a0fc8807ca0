/*
 * Process-wide static lists shared between screens, not tied to any activity, so they hold data
 * for as long as the process lives.
 */
package com.talvevex.kwrealtysolo.others;

import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.model.ModelSpinner;

import java.util.ArrayList;
import java.util.LinkedList;

public class GlobalObject {
    public static ArrayList<ModelSpinner> listSpinnerCity = new ArrayList<ModelSpinner>();

    /**
     * Property and nearby results share the ModelEvent item type.
     */
    public static LinkedList<ModelEvent> listProperty = new LinkedList<ModelEvent>();
    public static LinkedList<ModelEvent> listNearby = new LinkedList<ModelEvent>();
}
