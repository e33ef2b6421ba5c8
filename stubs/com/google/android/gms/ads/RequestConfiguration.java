// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the settings
// that apply to every request; the stand-in has no test devices to tell apart.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
