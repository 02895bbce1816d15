/* Stand-in for Acp's AcpOptions: the permissions of a request. The texts of the library's own
 * rationale and denied dialogs are kept, those dialogs are not rebuilt. */
package com.mylhyl.acp;

public class AcpOptions {
    private final String[] mPermissions;
    private final String mDeniedMessage;
    private final String mDeniedCloseBtn;
    private final String mDeniedSettingBtn;
    private final String mRationalMessage;
    private final String mRationalBtn;

    private AcpOptions(Builder builder) {
        mPermissions = builder.mPermissions;
        mDeniedMessage = builder.mDeniedMessage;
        mDeniedCloseBtn = builder.mDeniedCloseBtn;
        mDeniedSettingBtn = builder.mDeniedSettingBtn;
        mRationalMessage = builder.mRationalMessage;
        mRationalBtn = builder.mRationalBtn;
    }

    /**
     * Acp reads only the permissions; the five texts have no getter and are never shown.
     */
    String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {
        private String[] mPermissions = new String[0];
        /**
         * Unset texts stay null, whereas the library's builder starts each text from a default of
         * its own.
         */
        private String mDeniedMessage;
        private String mDeniedCloseBtn;
        private String mDeniedSettingBtn;
        private String mRationalMessage;
        private String mRationalBtn;

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            mDeniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            mDeniedCloseBtn = deniedCloseBtn;
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            mDeniedSettingBtn = deniedSettingBtn;
            return this;
        }

        public Builder setRationalMessage(String rationalMessage) {
            mRationalMessage = rationalMessage;
            return this;
        }

        public Builder setRationalBtn(String rationalBtn) {
            mRationalBtn = rationalBtn;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
