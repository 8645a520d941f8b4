package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.gui.extendedcontainers.DeviceWithTrafficData;

import java.util.Comparator;

/**
 * Orders devices of the traffic counter page ascending by one column: "name" (ignoring case) or
 * one of the traffic values (tcBytesLimit, tcBytesGsmThisMonth, tcBytesGsmRoamingThisMonth,
 * tcBytesWifiThisMonth, tcBytesGsmLastMonth, tcBytesGsmRoamingLastMonth, tcBytesWifiLastMonth),
 * compared by their number; a value without a number ("---") comes first. Any other column sorts
 * by name.
 */
public class DeviceWithTrafficDataComparator implements Comparator<DeviceWithTrafficData> {

    private String column;

    public DeviceWithTrafficDataComparator(String column) {
        // A null column sorts by name.
        this.column = (column == null) ? "name" : column;
    }

    @Override
    public int compare(DeviceWithTrafficData o1, DeviceWithTrafficData o2) {
        String v1 = value(o1);
        String v2 = value(o2);
        // The name column and unknown columns give no value, so they sort by name alone.
        if (v1 == null) {
            return String.valueOf(o1.getName()).compareToIgnoreCase(String.valueOf(o2.getName()));
        }
        // Values without a leading number count as -1, so they come before every number, 0
        // included. Equal numbers fall back to the name.
        int result = Long.compare(number(v1), number(v2));
        return (result != 0) ? result : String.valueOf(o1.getName()).compareToIgnoreCase(String.valueOf(o2.getName()));
    }

    /** the column's value, or null when the column is the name or unknown */
    private String value(DeviceWithTrafficData d) {
        if ("tcBytesLimit".equals(this.column)) {
            return d.getTcBytesLimit();
        } else if ("tcBytesGsmThisMonth".equals(this.column)) {
            return d.getTcBytesGsmThisMonth();
        } else if ("tcBytesGsmRoamingThisMonth".equals(this.column)) {
            return d.getTcBytesGsmRoamingThisMonth();
        } else if ("tcBytesWifiThisMonth".equals(this.column)) {
            return d.getTcBytesWifiThisMonth();
        } else if ("tcBytesGsmLastMonth".equals(this.column)) {
            return d.getTcBytesGsmLastMonth();
        } else if ("tcBytesGsmRoamingLastMonth".equals(this.column)) {
            return d.getTcBytesGsmRoamingLastMonth();
        } else if ("tcBytesWifiLastMonth".equals(this.column)) {
            return d.getTcBytesWifiLastMonth();
        }
        return null;
    }

    /** the leading number of a value such as "120" or "500 MB"; -1 without one */
    private static long number(String value) {
        // Only the leading digits count: "500 MB" gives 500, "1,200" gives 1, and "---" or null
        // gives -1. Units are ignored, so "1 GB" sorts before "500 MB".
        String digits = String.valueOf(value).trim().split("[^0-9]", 2)[0];
        // A run of digits beyond the range of long throws NumberFormatException.
        return (digits.length() == 0) ? -1L : Long.parseLong(digits);
    }

}
