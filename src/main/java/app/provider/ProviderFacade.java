/*
 * Forwards calls from this module to weather, assistant and home providers found through ARouter,
 * behind a single shared facade instance. Each method navigates to its provider on every call
 * instead of caching it, then returns that provider's result unchanged. requestWeather is the one
 * method that adds its own behavior: on success it persists and records the result before handing
 * it to the caller's callback.
 */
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
    /**
     * getInstance returns whatever holder.get() yields; creation goes from createInstance to
     * newInstance, which calls the private-by-convention constructor.
     */
    private static final SingletonHolder<ProviderFacade> holder =
            new SingletonHolder<ProviderFacade>() {
        @Override
        protected ProviderFacade createInstance() {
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
        return ARouter.getInstance().navigation(IWeatherProvider.class).getLatestWeather();
    }

    public WeatherBean getCachedWeather() {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getCachedWeather();
    }

    public WeatherBean getCurrentWeather() {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getCurrentWeather();
    }

    public WeatherBean getWeather() {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getWeather("");
    }

    public int getWeatherIcon(String weatherCode) {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getWeatherIcon(weatherCode);
    }


    public int getWeatherCode(int httpCode) {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getWeatherCode(httpCode);
    }

    public String getTipText(int sex) {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getTipText(sex);
    }

    public int getWeatherType(String weatherCode) {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getWeatherType(weatherCode);
    }

    public String getUnitText(WeatherBean weatherBean) {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getUnitText(weatherBean);
    }

    public String getCityText(WeatherBean.CityBean cityBean) {
        return ARouter.getInstance().navigation(IWeatherProvider.class).getCityText(cityBean);
    }

    public String formatUnit(int i, String string) {
        return ARouter.getInstance().navigation(IWeatherProvider.class).formatUnit(i, string);
    }

    public void updateAssistant(int sizeType) {
        ARouter.getInstance().navigation(IAssistantProvider.class)
                .onTrigger(sizeType);
    }

    public void requestWeather(final WeatherCallback callback) {
        // The provider is held in a final local so the callback below saves and records through
        // the same instance that served the request.
        final IWeatherProvider provider =
                ARouter.getInstance().navigation(IWeatherProvider.class);
        provider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                // A null result is dropped silently: the caller's onSuccess is not called and
                // onFailure is not called either.
                if (weatherBean == null) {
                    return;
                }
                // Saving and recording happen before the caller is notified, so the caller can
                // already read the stored weather from the provider.
                provider.saveWeather(weatherBean);
                provider.recordWeather(weatherBean);
                // The caller's callback is optional; a null callback still lets the result be
                // saved and recorded.
                if (callback != null) {
                    callback.onSuccess(weatherBean);
                }
            }

            @Override
            public void onFailure(int apiName, String errorMsg) {
                // Failures are passed through unchanged and nothing is saved.
                if (callback != null) {
                    callback.onFailure(apiName, errorMsg);
                }
            }
        });
    }

    public boolean isWeatherEnabled() {
       return ARouter.getInstance().navigation(IHomeProvider.class)
               .isWeatherEnabled();
    }

    public boolean isWeatherTipEnabled() {
        return ARouter.getInstance().navigation(IHomeProvider.class)
                .isWeatherTipEnabled();
    }

    public boolean isDressTipEnabled() {
        return ARouter.getInstance().navigation(IHomeProvider.class)
                .isDressTipEnabled();
    }
}
