/*
 * Every setter here ignores its argument and returns the same builder, and create gives an empty
 * config, whereas the SDK's builder keeps these settings to style its login page.
 */
package com.mobile.auth.gatewayauth;

/** One-click login SDK stand-in: it shows no page, so keeps no look. */
public class AuthUIConfig {
    public static class Builder {
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setStatusBarHidden(boolean hidden) { return this; }
        public Builder setStatusBarUIFlag(int flag) { return this; }
        public Builder setLightColor(boolean light) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavReturnImgPath(String drawable) { return this; }
        public Builder setWebNavColor(int color) { return this; }
        public Builder setWebNavTextColor(int color) { return this; }
        public Builder setLogoImgPath(String drawable) { return this; }
        public Builder setSloganText(String text) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnBackgroundPath(String drawable) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setCheckboxHidden(boolean hidden) { return this; }
        public Builder setAuthPageActIn(String enter, String exit) { return this; }
        public Builder setAuthPageActOut(String enter, String exit) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setLogBtnToastHidden(boolean hidden) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
