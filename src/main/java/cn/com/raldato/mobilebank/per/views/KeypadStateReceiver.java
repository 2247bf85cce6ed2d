/*
 * Receiver that wipes a DigitPasswordKeyPad's entry when it gets the ACTION_NOT_ONFOREGROUND
 * action or the system screen-off broadcast. It empties inputText and hides pass1View to pass5View
 * and pass6Field, skipping any that are null. Other actions are ignored.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class KeypadStateReceiver extends BroadcastReceiver {
    KeypadStateReceiver(DigitPasswordKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    final DigitPasswordKeyPad keyPad;

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals accepts a null action, which matches neither case.
        if(TextUtils.equals(intent.getAction(), "ACTION_NOT_ONFOREGROUND")||
                TextUtils.equals(intent.getAction(),Intent.ACTION_SCREEN_OFF)){
            keyPad.inputText="";
            if(keyPad.pass1View != null){
                keyPad.pass1View.setVisibility( View.GONE );
            }
            if(keyPad.pass2View != null){
                keyPad.pass2View.setVisibility( View.GONE );
            }
            if(keyPad.pass3View != null){
                keyPad.pass3View.setVisibility( View.GONE );
            }
            if(keyPad.pass4View != null){
                keyPad.pass4View.setVisibility( View.GONE );
            }
            if(keyPad.pass5View != null){
                keyPad.pass5View.setVisibility( View.GONE );
            }
            if(keyPad.pass6Field != null){
                keyPad.pass6Field.setVisibility( View.GONE );
            }
        }
    }
}
