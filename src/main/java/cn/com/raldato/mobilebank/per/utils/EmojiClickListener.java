/*
 * Handles a click on an emoji grid cell by reading the label from the cell's second child. A label
 * containing "p/_del" deletes from the EditText, and any other label is turned into an emoji and
 * inserted. Any exception, such as a cell with a different layout, is printed and the click is
 * ignored.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

final class EmojiClickListener implements AdapterView.OnItemClickListener {
   final EditText editText;
   final Context context;

   EmojiClickListener(EditText editText, Context context) {
      this.editText = editText;
      this.context = context;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      try {
         String name = ((TextView)((LinearLayout)view).getChildAt(1)).getText().toString();
         if(!name.contains("p/_del")) {
            EmojiHelper.insertEmoji(this.editText, EmojiHelper.createEmoji(this.context, name));
         } else {
            EmojiHelper.deleteEmoji(this.editText);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
