package com.tornebex.smartman.gui.accesspoint;

import java.util.ArrayList;
import java.util.Arrays;

import javax.faces.model.SelectItem;

/**
 * Provides a static list of access point settings.
 */
public class AccessPointProvider {
    /**
     * Returns the static list of access points as a sorted array of AccessPoint objects.
     *
     * @return the access points
     */
    public static AccessPoint[] getAccessPoints() {
        // A fresh list is built on every call, so callers may change the result without touching
        // later calls.
        ArrayList<AccessPoint> apns = new ArrayList<AccessPoint>();
        apns.add(new AccessPoint("DE", "Vodafone", "web.vodafone.de"));
        apns.add(new AccessPoint("DE", "T-Mobile", "internet.t-mobile"));
        apns.add(new AccessPoint("DE", "o2", "internet"));
        apns.add(new AccessPoint("DE", "E-Plus", "internet.eplus.de"));
        apns.add(new AccessPoint("AT", "A1", "A1.net"));
        apns.add(new AccessPoint("AT", "3", "drei.at"));
        apns.add(new AccessPoint("AT", "Orange", "web.one.at"));
        apns.add(new AccessPoint("AT", "T-Mobile", "gprsinternet"));
        apns.add(new AccessPoint("CH", "Orange", "internet"));
        apns.add(new AccessPoint("CH", "Sunrise", "internet"));
        apns.add(new AccessPoint("CH", "Swisscom", "gprs.swisscom.ch"));
        AccessPoint[] array = apns.toArray(new AccessPoint[apns.size()]);
        // The sort uses AccessPoint.compareTo, so AT entries come before CH and DE ones, and
        // providers within a country are in String order.
        Arrays.sort(array);
        return array;
    }
    
    /**
     * Gets the access points as select items.
     *
     * @return the as select items
     */
    public static SelectItem[] getAsSelectItems() {
        // Each item's value is the address and its label is the conclusion text. Two providers can
        // share an address, for example "internet", so the value alone may not identify one entry.
        AccessPoint[] apns = AccessPointProvider.getAccessPoints();
        SelectItem[] items = new SelectItem[apns.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new SelectItem(apns[i].getAddress(), apns[i].getConclusion());
        }
        return items;
    }
}
