/*
 * Reads Wi-Fi details from WifiManager and neighbours from the kernel ARP table, and turns every
 * missing source into an empty or fixed value rather than an error. getArpMac and LanScanner both
 * read the table through readArpTable.
 */
package com.special.assistant.util.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class NetworkHelper {
    private static final String NO_MAC = "00:00:00:00:00:00";

    public static String getWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        // An unconnected or unknown SSID gives an empty string, and the quotes the platform wraps
        // around network names are stripped.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    public static int getWifiRssi(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? -127 : info.getRssi();
    }

    // The hardware address of the first neighbour in the ARP table (normally the router), or ""
    public static String getArpMac() {
        List<String[]> rows = readArpTable();
        return rows.isEmpty() ? "" : rows.get(0)[3];
    }

    private static WifiInfo getWifiInfo(Context context) {
        // Uses the application context so the system service does not hold on to an activity.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    // Rows of /proc/net/arp (ip, hw type, flags, mac, mask, device) whose neighbour is known
    static List<String[]> readArpTable() {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // The first line of the file is the column header.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                // Requires at least the MAC column and drops incomplete entries whose hardware
                // address is all zeros.
                if (fields.length >= 4 && !NO_MAC.equals(fields[3])) {
                    rows.add(fields);
                }
            }
        } catch (Exception e) {
            // A read error ends the scan, and the rows gathered before it are still returned,
            // possibly none.
            e.printStackTrace();
        }
        return rows;
    }
}
