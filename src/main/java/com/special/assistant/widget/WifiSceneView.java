/*
 * Shows a Wi-Fi summary panel: the network name, a signal label and icon, a LAN device count, and
 * the value from NetworkHelper.getArpMac in the delay field. Construction inflates the layout,
 * starts a one-second timer that rescans the LAN, loads the getArpMac value on an executor thread,
 * and reads RSSI and SSID once. Background results are posted to the main thread before any view
 * is touched, and the timer is cancelled when the view leaves the window. Clicks either close the
 * assistant screen or route to another page and finish the hosting Activity, and each click
 * reports a stat.
 */
package com.special.assistant.widget;

import app.splash.AssistantActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.config.CloudConfig;
import com.special.assistant.stats.TimeStatReporter;
import com.special.assistant.util.network.LanScanner;
import com.special.assistant.util.network.NetworkHelper;
import com.special.concurrent.executor.ExecutorUtils;
import com.special.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WifiSceneView extends LinearLayout implements View.OnClickListener {
    /**跳转目标页面的 extra key*/
    public static final String extraSourceKey = StringDecoder.decode("");
    private ImageView closeButton;
    private TextView deviceCountView;
    private TextView networkDelayView;
    /**
     * Written by the executor task in loadDelayInfo and read by the main-thread runnable that task
     * posts.
     */
    private String delayInfo = StringDecoder.decode("");
    private TextView networkNameView;
    private TextView signalStrengthView;
    private RelativeLayout wifiLayout;
    /**
     * Created in startRefreshTimer and cancelled in onDetachedFromWindow; its own thread drives
     * refreshDeviceCount.
     */
    private Timer refreshTimer;
    private ImageView networkTypeIcon;
    /**
     * Kept apart from getContext() because onClick casts it to Activity, so the routing clicks
     * need the view to be built with an Activity context.
     */
    private Context context;
    private LanScanner deviceScanner;
    private LinearLayout containerLayout;


    public WifiSceneView(Context context) {
        super(context);
        this.context = context;
        deviceScanner = new LanScanner();
        // initView must run after deviceScanner is set, because the timer it starts has a delay of
        // 0 and its first tick calls refreshDeviceCount at once.
        initView();
    }


    private void initView() {
        // Falls back to the View's own context if null was passed in.
        if (context == null) {
            context = getContext();
        }
        // Inflating with this as root attaches the layout's children to this LinearLayout, so each
        // findViewById below searches them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.assistant_wifi_scene_layout, this);
        if (rootView == null) {
            return;
        }
        deviceCountView = rootView.findViewById(R.id.text_view_check_device_count);
        networkDelayView = rootView.findViewById(R.id.text_view_check_network_delay);
        networkNameView = rootView.findViewById(R.id.text_view_network_name);
        signalStrengthView = rootView.findViewById(R.id.text_view_check_signal_strength_count);
        closeButton = rootView.findViewById(R.id.image_view_wifi_scene_close);
        networkTypeIcon = rootView.findViewById(R.id.image_view_network_type);
        closeButton.setOnClickListener(this);
        // The Wi-Fi row is made visible, and it and the container get click listeners, only when
        // the cloud switch is on, so the two routing branches of onClick can only fire then; stat
        // (12, 6) records that the row was shown.
        if (isWifiSceneEnabled()) {
            wifiLayout = rootView.findViewById(R.id.layout_wifi);
            containerLayout = rootView.findViewById(R.id.layout_container);
            wifiLayout.setVisibility(VISIBLE);
            wifiLayout.setOnClickListener(this);
            containerLayout.setOnClickListener(this);
            TimeStatReporter.report(12, 6);
        }
        // Order here: the repeating LAN scan, then the async getArpMac load, then the synchronous
        // RSSI and SSID reads.
        startRefreshTimer();
        loadDelayInfo();
        updateSignalStrength();
        updateNetworkName();

    }

    private void loadDelayInfo() {
        // 后台线程获取，主线程更新
        ExecutorUtils.execute(new Runnable() {

            @Override
            public void run() {
                // Runs on the executor thread; the text update is posted to main because views may
                // only be touched there.
                delayInfo = NetworkHelper.getArpMac();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        networkDelayView.setText(delayInfo);
                    }
                });

            }
        });
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, first immediately and then every 1000 ms;
                // refreshDeviceCount moves the scan result to the main thread.
                refreshDeviceCount();
            }
        }, 0, 1000);
    }


    private void refreshDeviceCount() {
        if (deviceScanner == null) {
            return;
        }
        deviceScanner.scan(new LanScanner.ScanCallback() {
            @Override
            public void onHostsFound(final List<String> hosts) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null list or fewer than two hosts shows a fixed text instead of a
                        // number; a list of 5 hosts shows "5", a list of 1 shows the fixed text.
                        if (hosts == null || hosts.size() < 2) {
                            deviceCountView.setText(StringDecoder.decode(""));
                        } else {
                            deviceCountView.setText(hosts.size() + "");
                        }

                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.image_view_wifi_scene_close) {
            // Closes the assistant screen through its static closeInstance, then reports stat (11,
            // 6).
            AssistantActivity.closeInstance();
            TimeStatReporter.report(11, 6);
        } else if (id == R.id.layout_wifi) {//点击wifi详情
            // Routes with extraSourceKey = 2 and FLAG_ACTIVITY_NEW_TASK, reports (13, 6) and
            // finishes the host Activity; the container branch below does the same but reports
            // (14, 6).
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withInt(extraSourceKey, 2).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            TimeStatReporter.report(13, 6);
            ((Activity) context).finish();
        } else if (id == R.id.layout_container) {//点击wifi信息容器
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withInt(extraSourceKey, 2).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            TimeStatReporter.report(14, 6);
            ((Activity) context).finish();
        }
    }

    private void updateNetworkName() {
        if (networkNameView == null) {
            return;
        }
        String networkName = NetworkHelper.getWifiSsid(context);

        // The map holds each SSID with the last time it was shown: entries older than the cloud
        // repeat window are pruned, the current SSID is stamped with now, and the map is saved
        // back. With a 24-hour window the limit is 86,400,000 ms, so an SSID stored 25 hours ago
        // is dropped.
        HashMap<String, Long> ssidShowTimes = AssistantPrefs.getInstance().getSsidShowTimes();
        // A missing map or an empty SSID leaves the stored map as it is, but the name view is
        // still set below.
        if (ssidShowTimes != null && !TextUtils.isEmpty(networkName)) {
            long currentTime = System.currentTimeMillis();
            long timeLimit = CloudConfig.getWifiRepeatHours() * 60 * 60 * 1000;
            Iterator<Map.Entry<String, Long>> iterator = ssidShowTimes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                long past = entry.getValue();
                if (currentTime - past >= timeLimit) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the entry set is being walked.
                    iterator.remove();
                }
            }
            ssidShowTimes.put(networkName, currentTime);
            AssistantPrefs.getInstance().setSsidShowTimes(ssidShowTimes);
        }
        networkNameView.setText(networkName);
    }

    private void updateSignalStrength() {
        if (signalStrengthView == null || networkTypeIcon == null) {
            return;
        }
        int signalStrength = NetworkHelper.getWifiRssi(context);
        // Buckets RSSI in dBm: 0 to -60, -61 to -70, -71 to -80, -81 to -100, and below -100, each
        // with its own label and icon; -65 picks the second icon. A positive reading reaches the
        // last branch, which sets only the label and leaves the icon as it was.
        if (signalStrength <= 0 && signalStrength >= -60) {
            signalStrengthView.setText(StringDecoder.decode(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi);
        } else if (signalStrength < -60 && signalStrength >= -70) {
            signalStrengthView.setText(StringDecoder.decode(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi1);
        } else if (signalStrength < -70 && signalStrength >= -80) {
            signalStrengthView.setText(StringDecoder.decode(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi2);
        } else if (signalStrength < -80 && signalStrength >= -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi3);
            signalStrengthView.setText(StringDecoder.decode(""));
        } else if (signalStrength < -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi4);
            signalStrengthView.setText(StringDecoder.decode(""));
        } else {
            signalStrengthView.setText(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the timer thread, so no more scans run and no more results are posted
        // once the view is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * wifi界面开关
     */
    private boolean isWifiSceneEnabled(){
        // CloudConfig is asked on each call; initView calls this once.
        return CloudConfig.isWifiSceneEnabled();
    }

}
