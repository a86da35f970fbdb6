package com.special.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.splash.ChargingAdActivity;

// Shows the charging page when a charger is plugged in.
public class ChargingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            context.startActivity(new Intent(context, ChargingAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
