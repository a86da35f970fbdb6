/*
 * A started service that asks for weather text, stores a city string cut from it, and re-arms
 * itself with an exact wake-up alarm six hours later. Each start runs the weather request and the
 * rescheduling side by side, so the next alarm is set whatever the request returns.
 * scheduleShortAlarm starts the same chain from outside with a five-millisecond delay. Every alarm
 * uses one request code with FLAG_CANCEL_CURRENT, so scheduling again replaces the pending alarm
 * instead of adding another.
 */
package com.special.assistant.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.special.assistant.StringDecoder;
import com.special.assistant.service2.WeatherProxy;
import com.special.base.application.BaseApplication;
import com.special.common.prefs.AppPrefs;
import com.special.connector.weather.WeatherCallback;
import com.special.utils.ErrorLogger;
import com.special.utils.StringUtils;

public class TimeTaskService extends Service {

    /**
     * Intent action for the alarm intent; scheduleAlarm also sets this class explicitly on it.
     */
    public static final String ALARM_ACTION = StringDecoder.decode("");

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The request is asynchronous, so the alarm below is scheduled before any weather result
        // arrives.
        fetchWeather();
        scheduleSixHourAlarm();  // 启动一次后，6小时后再启动
        return START_NOT_STICKY;  // 表明不需要重启
    }

    private void fetchWeather() {
        // The result comes back through this callback after onStartCommand has already returned.
        WeatherProxy.getInstance().requestWeatherText(new WeatherCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+data);

                // At least seven characters are needed so that both substring(0,5) and
                // substring(0,7) stay in range.
                if(!StringUtils.isEmpty(data)
                        && data.length() >= 7){
                    try {
                        String city = "";
                        // If the text starts with any of the seven prefixes, the first five
                        // characters are kept, otherwise seven; e.g. a ten-character text matching
                        // none of them saves characters 0 to 6.
                        if(data.startsWith(StringDecoder.decode(""))
                                || data.startsWith(StringDecoder.decode(""))
                                || data.startsWith(StringDecoder.decode(""))
                                || data.startsWith(StringDecoder.decode(""))
                                || data.startsWith(StringDecoder.decode(""))
                                || data.startsWith(StringDecoder.decode(""))
                                || data.startsWith(StringDecoder.decode(""))
                                ){
                            city = data.substring(0,5);
                        }else{
                            city = data.substring(0,7);
                        }
                        // Each successful request overwrites the saved city.
                        AppPrefs.getInstance().saveCity(city);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int status, String desc) {
                // A failure is only logged: nothing is saved, and the next alarm is already set.
                ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+status+StringDecoder.decode("")+desc);
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started through intents.
        return null;
    }

    public static void scheduleShortAlarm(){
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The delay is in milliseconds, so 5 fires the service almost at once and cancels any
        // pending six-hour alarm.
        scheduleAlarm(BaseApplication.getContext(), 5);
    }
    /**
     * 启动 / 重启一个6小时后的闹钟
     */
    private static void scheduleSixHourAlarm() {
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, which fits in an int before widening to long.
        scheduleAlarm(BaseApplication.getContext(), 6 * 60 * 60 * 1000);
    }

    private static void scheduleAlarm(Context context, long delayMillis) {
        // With no application context nothing is scheduled and no error is raised.
        if (context == null) {
            return;
        }
        ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));

        Intent intent = new Intent(ALARM_ACTION).setClass(context, TimeTaskService.class);
        AlarmManager alarmManager = (AlarmManager)
                context.getSystemService(StringDecoder.decode(""));
        // If the system service lookup yields null, the method returns without scheduling.
        if (alarmManager == null) {
            return;
        }
        // Fixed request code 401 with FLAG_CANCEL_CURRENT cancels any earlier pending intent of
        // this kind, so at most one of these alarms is pending.
        PendingIntent pendingIntent = PendingIntent.getService(context, 401, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Wall-clock trigger time, matching RTC_WAKEUP and the alarm-clock variant below.
        long triggerAtTime = System.currentTimeMillis() + delayMillis;
        // Android M and later fire even in Doze; Lollipop uses an alarm clock entry; KitKat uses
        // setExact; below KitKat no branch matches and nothing is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtTime, pendingIntent), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
        }
    }
}
