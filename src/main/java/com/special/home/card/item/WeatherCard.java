/*
 * Holds the weather values for the home card and builds its subtitle from location, temperature
 * and sky condition. bindWeather is the entry point: it copies and formats fields from a
 * WeatherBean, asks the weather provider for the air-quality text, then calls refresh so the
 * subtitle matches the new data. Clicking starts the weather detail screen for a result.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.StringDecoder;
import com.special.home.card.ui.WeatherDetailActivity;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.utils.ErrorLogger;

public class WeatherCard extends BaseCard {

    private Context context;

    /**
     * This stays null until bindWeather runs, and buildSubtitle treats null as "show an empty
     * subtitle".
     */
    private String location;
    private String temperature;
    private String skycon;
    private String humidity;
    private String aqi;
    private String wind;
    private String living;

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public String getSkycon() {
        return skycon;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getAqi() {
        return aqi;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWind() {
        return wind;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getLiving() {
        return living;
    }

    @Override public int getCardId() {
        return 14;
    }

    @Override
    public void refresh() {
        String subtitle = buildSubtitle(context);
        setSubtitle(subtitle);
    }

    @Override
    public void onClick(Activity activity, View view) {
        ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ByteEventReport.sendThree((byte) 2, (byte) 15,
                (byte) 2);
        Intent intent = new Intent(activity, WeatherDetailActivity.class);
        // The result comes back to the calling activity's onActivityResult with request code 110.
        activity.startActivityForResult(intent, 110);
    }

    @Override
    public void onExpose() {
        SimpleEventReport.sendPair((byte) 23, (byte) 1);
        setExposed(true);
    }

    public void bindWeather(WeatherBean data) {
        // The provider is used without a null check, so the weather provider must be registered
        // with ARouter.
        final IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        setLocation(data.getCity().getProvince() + StringDecoder.decrypt("") + data.getCity().getCity());
        setTemperature(data.getTemp() + "");
        setSkycon(data.getSkycon());
        // Humidity is a fraction scaled to a percent and truncated by the int cast, so 0.657
        // becomes 65.
        setHumidity(StringDecoder.decrypt("") + (int) (data.getHumi() * 100.0) + StringDecoder.decrypt(""));
        setAqi(provider.getAqiText(data.getAqi()));
        setWind(data.getWd() + data.getWp() + StringDecoder.decrypt(""));
        setLiving(StringDecoder.decrypt("") + data.getLiving().getUltdesc());
        // refresh must come last so the subtitle reads the fields just set.
        refresh();
    }

    private String buildSubtitle(Context c) {
        // The three values are joined with single spaces. Temperature and skycon print as null if
        // location was set without them.
        String subtitle = location == null ? "" : location + " " + temperature + " " + skycon;
        return subtitle;
    }
}
