/*
 * Handles Firebase Cloud Messaging callbacks. On a new registration token, it sends the token to
 * the backend under the stored license token, and saves it locally only after the backend accepts
 * it. On an incoming message that carries a notification part, it shows that notification, with
 * optional email, company and domain values from the data payload.
 */
package com.zero.scour;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.NoDataResponse;
import com.zero.scour.data.repository.AppRepository;
import com.zero.scour.helper.NotificationHelper;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.services.ScourService;

public class ScourFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppRepository appRepository = new AppRepository();
        ScourService service = new ScourService(getApplicationContext());
        String licenseToken = PreferenceHelper.
                getLicenseToken(getApplicationContext());

        // With no stored license token, the new token is neither sent nor saved.
        if(!licenseToken.isEmpty()) {
            appRepository.updateFCMToken(licenseToken,
                    service.getUpdateFCMTokenPostData(token),
                    new ApiCallback<NoDataResponse>() {
                        @Override
                        public void onSuccess(NoDataResponse data) {
                            // Saved only on success, so the stored FCM token matches what the
                            // backend last accepted.
                            PreferenceHelper.setFCMToken(getApplicationContext(), token);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Handle FCM message and display it as needed.
        Log.d("FCM Message", "From: " + remoteMessage.getFrom());

        // Data-only messages, with no notification part, are only logged.
        if (remoteMessage.getNotification() != null) {
            // These stay empty strings when the data payload is empty. When the payload is
            // present, a missing key gives null from the map instead.
            String email = "";
            String company = "";
            String domain = "";
            // Display the push notification in the status bar.
            if (!remoteMessage.getData().isEmpty()) {
                Log.d("FIREBASE ", "Message data payload: " + remoteMessage.getData());
                        email = remoteMessage.getData().get("email");
                         company =remoteMessage.getData().get("company");
                         domain = remoteMessage.getData().get("domain");

            }

            NotificationHelper.showFirebasePushNotification(getApplicationContext(), remoteMessage.getNotification().getTitle(), remoteMessage.
                    getNotification().getBody(), email, company, domain);
        }


    }
}
