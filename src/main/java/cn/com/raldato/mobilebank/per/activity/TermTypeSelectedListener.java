/*
 * Keeps the login activity's idType in step with the ID type selector by turning each selected
 * position into a one-character code.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the selected ID type position to its type code
 */
class TermTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final LoginActivity activity;

    TermTypeSelectedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions 0 to 8 map to the digits 1 to 9, and positions 9 to 12 map to A to D. For
        // example, position 4 gives 5 and position 10 gives B. A position above 12 leaves idType
        // at its previous value, so the selector's item order must follow this table.
        switch (i) {
            case 0:
                activity.idType = "1";
                break;
            case 1:
                activity.idType = "2";
                break;
            case 2:
                activity.idType = "3";
                break;
            case 3:
                activity.idType = "4";
                break;
            case 4:
                activity.idType = "5";
                break;
            case 5:
                activity.idType = "6";
                break;
            case 6:
                activity.idType = "7";
                break;
            case 7:
                activity.idType = "8";
                break;
            case 8:
                activity.idType = "9";
                break;
            case 9:
                activity.idType = "A";
                break;
            case 10:
                activity.idType = "B";
                break;
            case 11:
                activity.idType = "C";
                break;
            case 12:
                activity.idType = "D";
                break;
        }
    }

    /**
     * When the selection is cleared, idType keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
