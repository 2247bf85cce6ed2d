/*
 * Runs after the explosion: it sends message 2017 with the item position to the adapter's handler,
 * then shows the item view again and clears the deleting flag.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class DeleteRunnable implements Runnable {

    DeleteRunnable(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what=2017;
        Bundle b = new Bundle();
        b.putInt("position", listener.position);
        msg.setData(b);
        listener.adapter.handler.sendMessage(msg);

        listener.itemView.setVisibility(View.VISIBLE);
        listener.adapter.deleting = false;
    }

    final DeleteClickListener listener;
}
