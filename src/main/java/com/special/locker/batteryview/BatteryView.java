/*
 * Draws a battery icon filled to the current charge and reports level and charger changes to one
 * BatteryPowerListener. After setLifecycleOwner, the owner's start and stop register and
 * unregister a broadcast receiver. Every intent the receiver gets passes through onBatteryIntent,
 * which updates the level, the plugged state and the drawing. release unregisters the receiver,
 * detaches from the owner and drops the listener.
 */
package com.special.locker.batteryview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

// Battery icon filled to the current level; follows the battery and the charger while its owner is started.
public class BatteryView extends View implements LifecycleObserver {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LifecycleOwner lifecycleOwner;
    private BatteryPowerListener listener;
    /**
     * Prevents registering twice, and prevents unregistering a receiver that is not registered,
     * which throws IllegalArgumentException.
     */
    private boolean registered;
    /**
     * Percent from 0 to 100, or -1 before the first battery intent; -1 blocks both the replay to a
     * new listener and the fill.
     */
    private int level = -1;
    /**
     * Boxed so that null means not yet known, which lets the first report always reach the
     * listener.
     */
    private Boolean plugged;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBatteryIntent(intent);
        }
    };

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        // Adding the observer to an owner that has already started delivers ON_START at once, so
        // watching begins immediately.
        owner.getLifecycle().addObserver(this);
    }

    public void setOnBatteryPowerListener(BatteryPowerListener powerListener) {
        listener = powerListener;
        // A listener set after data has arrived gets the last level straight away; the plugged
        // state is not replayed.
        if (listener != null && level >= 0) {
            listener.onLevelChanged(level);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void startWatching() {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Battery-changed is a sticky broadcast, so registerReceiver returns its last intent and a
        // level is known without waiting for the next change.
        Intent sticky = getContext().registerReceiver(receiver, filter);
        if (sticky != null) {
            onBatteryIntent(sticky);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stopWatching() {
        if (registered) {
            registered = false;
            getContext().unregisterReceiver(receiver);
        }
    }

    public void release() {
        // Unregisters even when the owner never reached ON_STOP.
        stopWatching();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            lifecycleOwner = null;
        }
        listener = null;
    }

    private void onBatteryIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            setPlugged(true);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            setPlugged(false);
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales the raw level to percent with integer division; for example, level 150 on
            // scale 200 gives 75. A missing or non-positive scale falls back to 100, which avoids
            // dividing by zero.
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
            if (listener != null) {
                listener.onLevelChanged(level);
            }
            // Battery-changed also carries the plug source, so the plugged state is known from the
            // sticky intent at start, before any connect or disconnect broadcast arrives.
            setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
            invalidate();
        }
    }

    private void setPlugged(boolean nowPlugged) {
        // Repeats of the same state are swallowed so the listener hears each change once; an
        // example is a connect broadcast arriving after a battery-changed intent already said
        // plugged.
        if (plugged != null && plugged == nowPlugged) {
            return;
        }
        plugged = nowPlugged;
        if (listener != null) {
            if (nowPlugged) {
                listener.onPowerConnected();
            } else {
                listener.onPowerDisconnected();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The stroke is a twentieth of the width but at least 2 px; for example, 2 px for a 40 px
        // wide view.
        float stroke = Math.max(2f, w / 20f);
        float capHeight = h / 12f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The cap is a filled bar across the middle 30% of the width, one twelfth of the height
        // tall.
        canvas.drawRect(w * 0.35f, 0, w * 0.65f, capHeight, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outline is inset by half a stroke so it stays inside the view.
        canvas.drawRect(stroke / 2, capHeight + stroke / 2, w - stroke / 2, h - stroke / 2, paint);
        if (level > 0) {
            // Example with w 40 and h 120: stroke 2, cap 10, inner 106; at level 50 the fill runs
            // from y 65 to y 116.
            float inner = h - capHeight - 2 * stroke;
            paint.setStyle(Paint.Style.FILL);
            // At or below 20% the fill is red, above that it is green; level 0 or unknown draws no
            // fill.
            paint.setColor(level <= 20 ? Color.RED : Color.GREEN);
            canvas.drawRect(stroke * 2, h - stroke * 2 - inner * level / 100f + stroke, w - stroke * 2, h - stroke * 2, paint);
        }
    }
}
