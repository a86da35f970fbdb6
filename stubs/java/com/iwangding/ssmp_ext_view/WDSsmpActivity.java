// Stand-in for the iWangDing speed-test SDK page (vendor AAR, not on Maven Central).
// Shows the active network's downstream bandwidth as the system estimates it.
package com.iwangding.ssmp_ext_view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.widget.TextView;

public class WDSsmpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        text.setText(caps == null ? "No network" : "Downstream: " + caps.getLinkDownstreamBandwidthKbps() + " kbps");
        setContentView(text);
    }
}
