/*
 * Handles a tap on a contact row by taking the person from the filtered or the full list. It
 * strips spaces from the name and dashes from the number, passes "name&mobile" to the shared
 * SysClientJsImpl instance, and finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {

    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        activity.keyword = activity.searchBox.getText().toString().trim();
        String name;
        String mobile;
        // A non-empty trimmed search keyword makes the tapped index refer to displayPersons; an
        // empty keyword makes it refer to allPersons.
        if (activity.keyword.length() > 0) {
            name = activity.displayPersons.get(index).getDisPlayName().replaceAll(" ", "");
            mobile = activity.displayPersons.get(index).getPhoneNumber().replaceAll("-", "");
        } else {
            name = activity.allPersons.get(index).getDisPlayName().replaceAll(" ", "");
            mobile = activity.allPersons.get(index).getPhoneNumber().replaceAll("-", "");
        }
        SysClientJsImpl.getInstance().setPhoneNumber(name + "&" + mobile);
        activity.finish();
    }
}
