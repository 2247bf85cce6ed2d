package cn.com.raldato.mobilebank.per.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Clears the typed digits and hides all six dots when the app leaves the foreground or the screen
 * turns off.
 */
class KeypadStateReceiver extends BroadcastReceiver {
    KeypadStateReceiver(DigitPasswordKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    final DigitPasswordKeyPad keyPad;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(TextUtils.equals(intent.getAction(), "ACTION_NOT_ONFOREGROUND")||
                TextUtils.equals(intent.getAction(),Intent.ACTION_SCREEN_OFF)){
            // The entry is wiped before the dots are hidden, so the keypad starts empty on return.
            // Any dot may be null, hence each check.
            keyPad.password="";
            if(keyPad.dot1 != null){
                keyPad.dot1.setVisibility( View.GONE );
            }
            if(keyPad.dot2 != null){
                keyPad.dot2.setVisibility( View.GONE );
            }
            if(keyPad.dot3 != null){
                keyPad.dot3.setVisibility( View.GONE );
            }
            if(keyPad.dot4 != null){
                keyPad.dot4.setVisibility( View.GONE );
            }
            if(keyPad.dot5 != null){
                keyPad.dot5.setVisibility( View.GONE );
            }
            if(keyPad.dot6 != null){
                keyPad.dot6.setVisibility( View.GONE );
            }
        }
    }
}
