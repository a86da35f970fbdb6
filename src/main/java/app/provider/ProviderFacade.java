package app.provider;

import app.ads.StringResolver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.home.IHomeProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.utils.SingletonHolder;

/**
 * 通过ARouter取到各模块的Provider并转发调用
 */
public class ProviderFacade {
    private static final SingletonHolder<ProviderFacade> holder =
            new SingletonHolder<ProviderFacade>() {
        @Override
        protected ProviderFacade create() {
            return newInstance();
        }

        protected ProviderFacade newInstance() {
            return new ProviderFacade();
        }
    };

    public static ProviderFacade getInstance() {
        return holder.get();
    }

    public WeatherBean getLatestWeather() {
        return ((IWeatherProvider) ARouter.getInstance().build(StringResolver.decode(""))
                .navigation()).getLatestWeather();
    }

    public WeatherBean getCachedWeather() {
        return ((IWeatherProvider) ARouter.getInstance().build(StringResolver.decode(""))
                .navigation()).getCachedWeather();
    }

    public WeatherBean getCurrentWeather() {
        return ((IWeatherProvider) ARouter.getInstance().build(StringResolver.decode(""))
                .navigation()).getCurrentWeather();
    }

    public WeatherBean getWeather() {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).getWeather("");
    }

    public int getWeatherIcon(String weatherCode) {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).getWeatherIcon(weatherCode);
    }


    public int getWeatherCode(int httpCode) {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).getWeatherCode(httpCode);
    }

    public String getTipText(int sex) {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).getTipText(sex);
    }

    public int getWeatherType(String weatherCode) {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).getWeatherType(weatherCode);
    }

    public String getUnitText(WeatherBean weatherBean) {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).getUnitText(weatherBean);
    }

    public String getCityText(WeatherBean.CityBean cityBean) {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).getCityText(cityBean);
    }

    public String formatUnit(int i, String string) {
        return ((IWeatherProvider) ARouter.getInstance()
                .build(StringResolver.decode(""))
                .navigation()).formatUnit(i, string);
    }

    public void updateAssistant(int sizeType) {
        ((IAssistantProvider) ARouter.getInstance()
                .build(StringResolver.decode("")).navigation())
                .update(sizeType);
    }

    public void requestWeather(final WeatherCallback callback) {
        final IWeatherProvider provider =
                (IWeatherProvider) ARouter.getInstance().build(StringResolver.decode("")).navigation();
        provider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                if (weatherBean == null) {
                    return;
                }
                provider.saveWeather(weatherBean);
                provider.recordWeather(weatherBean);
                if (callback != null) {
                    callback.onSuccess(weatherBean);
                }
            }

            @Override
            public void onFailure(int apiName, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(apiName, errorMsg);
                }
            }
        });
    }

    public boolean isWeatherEnabled() {
       return ((IHomeProvider) ARouter.getInstance()
               .build(StringResolver.decode("")).navigation())
               .isWeatherEnabled();
    }

    public boolean isWeatherTipEnabled() {
        return ((IHomeProvider) ARouter.getInstance()
                .build(StringResolver.decode("")).navigation())
                .isWeatherTipEnabled();
    }

    public boolean isDressTipEnabled() {
        return ((IHomeProvider) ARouter.getInstance()
                .build(StringResolver.decode("")).navigation())
                .isDressTipEnabled();
    }
}
