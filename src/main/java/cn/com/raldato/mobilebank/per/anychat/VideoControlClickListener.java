/*
 * One click handler for the video screen's controls, chosen by the clicked view's id. End call
 * opens the exit dialog. The speak and camera buttons toggle the SDK state for user -1 and swap
 * their icons. The switch button changes the video capture device. Unknown ids are ignored.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

import com.bairuitech.anychat.AnyChatCoreSDK;

class VideoControlClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoControlClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.endCall:
                activity.exitVideoDialog();
                break;
            case R.id.btn_speakControl:
                // A GetSpeakState(-1) result of 1 turns speaking off (0) with the speak_off icon;
                // any other result turns it on (1).
                if (activity.anychatSDK
                        .GetSpeakState(-1) == 1) {
                    activity.mBtnSpeakCtrl

                            .setImageResource(R.drawable.speak_off);
                    activity.anychatSDK.UserSpeakControl(
                            -1, 0);
                } else {
                    activity.mBtnSpeakCtrl
                            .setImageResource(R.drawable.speak_on);
                    activity.anychatSDK.UserSpeakControl(
                            -1, 1);
                }
                break;
            case R.id.btn_cameraControl:
                // Only a result of exactly 2 turns the camera off (0); any other value, non-zero
                // ones included, turns it on (1).
                if (activity.anychatSDK
                        .GetCameraState(-1) == 2) {
                    activity.mBtnCameraCtrl
                            .setImageResource(R.drawable.camera_off);

                    activity.anychatSDK.UserCameraControl(
                            -1, 0);
                } else {
                    activity.mBtnCameraCtrl
                            .setImageResource(R.drawable.camera_on);
                    activity.anychatSDK.UserCameraControl(
                            -1, 1);
                }
                break;
            case R.id.ImgSwichVideo:
                // When SDK option 95 equals 3 the camera helper switches directly; otherwise the
                // capture devices are enumerated and one is chosen.
                if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
                    AnyChatCoreSDK.mCameraHelper.SwitchCamera();
                } else {
                    String[] videoList = activity.anychatSDK
                            .EnumVideoCapture();
                    String curVideoCapture = activity.anychatSDK
                            .GetCurVideoCapture();
                    // Takes the first device whose name differs from the current one: it closes
                    // the camera, clears bSelfVideoOpened, selects that device and reopens. E.g.
                    // list [A, B] with A current selects B; if every entry matches the current
                    // name, nothing changes.
                    for (int i = 0; i < videoList.length; i++) {
                        if (!curVideoCapture.equals(videoList[i])) {
                            activity.anychatSDK.UserCameraControl(
                                    -1, 0);
                            activity.bSelfVideoOpened = false;
                            activity.anychatSDK
                                    .SelectVideoCapture(videoList[i]);
                            activity.anychatSDK.UserCameraControl(
                                    -1, 1);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
