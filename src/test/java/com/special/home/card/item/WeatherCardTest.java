/*
 * Checks that a weather card and the weather detail page both show weather that was saved
 * beforehand. The test stores a bean through the weather provider it gets from ARouter and asks
 * WeatherProxy for weather. Whatever the success callback delivers is bound to the card, and the
 * test polls until the card's subtitle is set before building the detail activity.
 */
package com.special.home.card.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.special.assistant.service2.WeatherProxy;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.R;
import com.special.home.card.ui.WeatherDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather server cannot be reached: the card and the detail page show the stored weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

    @Test
    public void cardShowsTheStoredWeather() throws Exception {
        // The JSON uses unquoted keys and single quotes, which Gson's lenient fromJson accepts;
        // province, city, temp and skycon are the fields the subtitle assertion later expects.
        ARouter.getInstance().navigation(IWeatherProvider.class).saveWeather(new Gson().fromJson(
                "{temp:21,skycon:'CLOUDY',wd:'N',wp:'3',humi:0.5,aqi:40,living:{ultdesc:'low'},"
                        + "city:{province:'Hubei',city:'Wuhan'}}", WeatherBean.class));
        final WeatherCard card = new WeatherCard();
        WeatherProxy.getInstance().requestWeather(new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean bean) {
                card.bindWeather(bean);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        // Polls for up to 100 rounds of 20 ms (about 2 s), idling the main looper each round so a
        // callback posted to it runs; the loop ends early once the subtitle is no longer null.
        for (int i = 0; i < 100 && card.getSubtitle() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("HubeiWuhan 21 CLOUDY", card.getSubtitle());

        // The detail activity is built without extras, and the expected 21°C matches the temp
        // saved above.
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        assertEquals("21°C", ((TextView) detail.findViewById(R.id.weather_detail_temp)).getText().toString());
    }
}
