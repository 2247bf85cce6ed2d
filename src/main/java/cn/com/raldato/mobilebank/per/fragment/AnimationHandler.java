/*
 * Runs the home screen's timed animations on the handler's thread, dispatching on msg.what to
 * steps that read and change views, strings and animations held in the IndexFragmentNew it was
 * given. Code 1000 loads the two animated totals. Code 1001 reveals the user name row and, when
 * getTimeOfDay returns "1", starts a self-scheduling chain 2 → 3 → 4. Code 1004 types the two hint
 * strings out one step at a time, with arg1 as the character count, and the last step posts 5 to
 * reveal the switch row.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AnimationHandler extends Handler {
    final IndexFragmentNew fragment;
    AnimationHandler(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1000) {
            // Both numbers get the same width, the longer raw string's length: "1234.50" (7) and
            // "99.00" (5) give 7 for each.
            int length = fragment.totalInAmount.length() > fragment.totalOutAmount.length() ? fragment.totalInAmount.length()
                    : fragment.totalOutAmount.length();
            fragment.totalInNumber.setNumber(fragment.totalInAmount,length);
            fragment.totalOutNumber.setNumber(fragment.totalOutAmount,length);

        } else if(msg.what == 1001){
            fragment.usersNameLayout.startAnimation(fragment.userTranslateAnim);
            fragment.usersNameLayout.setVisibility(View.VISIBLE);
            if (fragment.getTimeOfDay().equals("1")) {
                // Each step of the chain posts the next one itself: 2 after 500 ms, then 3 after
                // 500 ms, then 4 after 2700 ms.
                sendEmptyMessageDelayed(2, 500);
                fragment.meteorImageOne.setVisibility(View.VISIBLE);
                fragment.meteorImageOne.startAnimation(fragment.meteorAnimOne);
            }

        } else if(msg.what == 2){
            fragment.meteorImageOne.setVisibility(View.GONE);
            fragment.tinyImage.startAnimation(fragment.userTranslateAnim3);
            fragment.tinyImage.setVisibility(View.VISIBLE);
            fragment.meteorImageTwo.setVisibility(View.VISIBLE);
            fragment.meteorImageTwo.startAnimation(fragment.meteorAnimTwo);
            sendEmptyMessageDelayed(3, 500);

        } else if(msg.what == 3){
            fragment.meteorImageTwo.setVisibility(View.GONE);
            sendEmptyMessageDelayed(4, 2700);

        } else if(msg.what == 4){
            fragment.tinyImage.startAnimation(fragment.userTranslateAnim5);
            fragment.tinyImage.setVisibility(View.INVISIBLE);

        } else if(msg.what == 1004){
            // The first length-2 characters go to the first view and the last two to the second.
            // For a 6-character string, arg1 0..4 fills hintTextOne and arg1 5..6 fills
            // hintTextTwo from index 4; arg1 = 4 takes the first branch. An arg1 past the length
            // changes nothing.
            if (msg.arg1 <= fragment.firstHintText.length() - 2) {
                fragment.hintTextOne.setText(fragment.firstHintText.substring(0, msg.arg1));
            } else if(msg.arg1 <= fragment.firstHintText.length() && msg.arg1 >= fragment.firstHintText.length() - 2) {
                fragment.hintTextTwo.setText(fragment.firstHintText.substring(fragment.firstHintText.length() - 2, msg.arg1));
            }

            if (msg.arg1 <= fragment.secondHintText.length() - 2) {
                fragment.hintTextThree.setText(fragment.secondHintText.substring(0, msg.arg1));
            } else if(msg.arg1 <= fragment.secondHintText.length() && msg.arg1 >= fragment.secondHintText.length() - 2) {
                fragment.hintTextFour.setText(fragment.secondHintText.substring(fragment.secondHintText.length() - 2, msg.arg1));
            }

            // The reveal is tied to the second string's full length, so the switch row appears
            // once that string is complete.
            if (msg.arg1 == fragment.secondHintText.length()) {
                sendEmptyMessage(5);
            }

        }  else if(msg.what == 5){
            fragment.switchLayout.startAnimation(fragment.userTranslateAnim);
            fragment.switchLayout.setVisibility(View.VISIBLE);
        }
    }
}
