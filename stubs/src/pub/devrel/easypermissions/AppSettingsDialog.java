// Stand-in for EasyPermissions' AppSettingsDialog: an alert whose positive button opens the app's system settings.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {
    private final Builder mBuilder;

    private AppSettingsDialog(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final Activity activity = mBuilder.mActivity;
        // The settings screen is opened with startActivity, so no onActivityResult arrives when
        // the user comes back. The real dialog starts it for a result.
        new AlertDialog.Builder(activity)
                .setTitle(mBuilder.mTitle)
                .setMessage(mBuilder.mRationale)
                .setNegativeButton(mBuilder.mNegative, null)
                .setPositiveButton(mBuilder.mPositive, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private int mTitle, mRationale, mNegative, mPositive;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(int title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(int rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setNegativeButton(int text) {
            mNegative = text;
            return this;
        }

        public Builder setPositiveButton(int text) {
            mPositive = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
