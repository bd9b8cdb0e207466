// Stand-in for the User Messaging Platform's ConsentRequestParameters: carries nothing, as consent is not required.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * Ignored, unlike the real builder.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
