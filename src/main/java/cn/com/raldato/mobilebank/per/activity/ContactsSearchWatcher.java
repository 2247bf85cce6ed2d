package cn.com.raldato.mobilebank.per.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContactsSearchWatcher implements TextWatcher {

    final ContactsActivity activity;

    ContactsSearchWatcher(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterContacts();
    }
}
