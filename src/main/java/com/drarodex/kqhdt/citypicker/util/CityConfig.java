package com.drarodex.kqhdt.citypicker.util;

/**
 * Settings of one picker: rows shown per wheel, which wheels wrap around, the province and city
 * selected at start, the divider colour, the wheels shown and whether Hong Kong, Macau and Taiwan
 * are listed.
 */
public class CityConfig {
    public enum WheelType {
        /** A province wheel and a city wheel. */
        PRO_CITY
    }

    public int visibleItemsCount = 5;
    public boolean provinceCyclic, cityCyclic, districtCyclic;
    /**
     * A name that matches no entry, as these defaults do, opens the first province and its first
     * city.
     */
    public String province = "", city = "";
    /**
     * Read with Color.parseColor, so it needs a form such as #RRGGBB.
     */
    public String lineColor = "#f0f0f0";
    public WheelType wheelType = WheelType.PRO_CITY;
    /**
     * Hong Kong, Macau and Taiwan are listed unless this is set to false.
     */
    public boolean showGAT = true;

    public static class Builder {
        /**
         * build returns this same object, so changes made through the builder after build still
         * reach it.
         */
        private final CityConfig config = new CityConfig();

        public Builder visibleItemsCount(int count) {
            config.visibleItemsCount = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public Builder city(String city) {
            config.city = city;
            return this;
        }

        public Builder setLineColor(String color) {
            config.lineColor = color;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            config.wheelType = type;
            return this;
        }

        public Builder setShowGAT(boolean show) {
            config.showGAT = show;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
