// Stand-in for the map SDK's location-layer data: a fix built by its Builder.
package com.baidu.mapapi.map;

public final class MyLocationData {
    public double latitude, longitude;
    public float accuracy, direction;

    public static final class Builder {
        private final MyLocationData data = new MyLocationData();

        public Builder accuracy(float accuracy) {
            data.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            data.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            data.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            data.longitude = longitude;
            return this;
        }

        /**
         * Returns the builder's single shared instance, not a fresh copy as the SDK does.
         */
        public MyLocationData build() {
            return data;
        }
    }
}
