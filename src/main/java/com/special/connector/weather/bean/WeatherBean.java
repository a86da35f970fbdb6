/*
 * Weather data holder with private fields and getters only, including nested living and city
 * beans. Nothing in it sets a field, so values stay at Java defaults (0, 0.0, null) unless code
 * outside the class fills them.
 */
package com.special.connector.weather.bean;

public class WeatherBean {
    private int temp;
    private String skycon;
    private String wd;
    private String wp;
    /**
     * humi is a double, while the other numeric fields are ints.
     */
    private double humi;
    private int aqi;
    private int pm25;
    /**
     * The nested beans can be null, since nothing here creates them.
     */
    private LivingBean living;
    private CityBean city;

    public int getTemp() {
        return temp;
    }

    public String getSkycon() {
        return skycon;
    }

    public String getWd() {
        return wd;
    }

    public String getWp() {
        return wp;
    }

    public double getHumi() {
        return humi;
    }

    public int getAqi() {
        return aqi;
    }

    public int getPm25() {
        return pm25;
    }

    public LivingBean getLiving() {
        return living;
    }

    public CityBean getCity() {
        return city;
    }

    public static class LivingBean {
        private String ultdesc;

        public String getUltdesc() {
            return ultdesc;
        }

    }

    public static class CityBean {
        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

    }
}
