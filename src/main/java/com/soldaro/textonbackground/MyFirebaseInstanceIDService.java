/*
 * Handles Firebase instance ID token refreshes. onTokenRefresh reads the current token, logs only
 * whether one exists rather than its value, and passes it, possibly null, to
 * sendRegistrationToServer.
 */
package com.soldaro.textonbackground;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.soldaro.textonbackground.utils.LogUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.d("MyFirebaseInstanceIDService FM Refreshed token available: " + (refreshedToken != null));

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
