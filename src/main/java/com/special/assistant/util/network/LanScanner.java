/*
 * Collects the address column of each known ARP row and passes the whole list to the callback
 * before scan returns, on the caller's thread.
 */
package com.special.assistant.util.network;

import java.util.ArrayList;
import java.util.List;

// Lists the hosts of the local network that the device has seen (its ARP neighbours).
public class LanScanner {

    public interface ScanCallback {
        void onHostsFound(List<String> hosts);
    }

    public void scan(ScanCallback callback) {
        List<String> hosts = new ArrayList<>();
        for (String[] row : NetworkHelper.readArpTable()) {
            // Column 0 holds the neighbour's IP address.
            hosts.add(row[0]);
        }
        callback.onHostsFound(hosts);
    }
}
