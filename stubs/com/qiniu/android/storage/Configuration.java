// Stand-in for the cloud storage SDK's upload configuration.
package com.qiniu.android.storage;

import com.qiniu.android.common.AutoZone;

/**
 * Holds only the zone, unlike the SDK's configuration with its many upload settings.
 */
public class Configuration {
    final AutoZone zone;

    private Configuration(Builder builder) {
        this.zone = builder.zone;
    }

    public static class Builder {
        private AutoZone zone;

        public Builder zone(AutoZone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
