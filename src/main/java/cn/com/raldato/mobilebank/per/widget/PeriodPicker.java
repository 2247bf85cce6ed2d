/*
 * A compound view that inflates a layout holding two NumberPickers, one numeric for the period and
 * one text picker for its type. The constructor sets each picker's look, repeat interval, range
 * and change listener, and each listener receives this view. periodValue and periodType are what
 * the save and restore methods carry through PeriodPicker$SavedState. The children's own saved
 * state is not restored, and setEnabled passes its flag on to both pickers.
 */
package cn.com.raldato.mobilebank.per.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.com.raldato.mobilebank.per.R;

import java.util.Date;

public class PeriodPicker extends FrameLayout
{

    int periodValue;

    /** period picker **/
    private final NumberPicker periodPicker;

    int periodType;

    /** period type picker **/
    private final NumberPicker periodTypePicker;

    public PeriodPicker(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public PeriodPicker(Context context, AttributeSet attributeSet, int defaultStyle)
    {
        // Inflating with this as root attaches the layout, so findViewById below finds the
        // pickers. Date.getYear counts years from 1900, so the period range runs from ten years
        // before the current year up to the current year.
        super(context, attributeSet, defaultStyle);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.period_picker,
            this, true);

        // establish period picker
        periodPicker = (NumberPicker) findViewById(R.id.period);
        // set appearance
        periodPicker.setAppearance(NumberPicker.APPEARANCE_NUMBER);
        // set interval
        periodPicker.setInterval(100L);
        // set data range
        periodPicker.setRange(1890 + (new Date()).getYear(), 1900 + (new Date()).getYear());
        // set listener
        periodPicker.setOnChangeListener(new PeriodNumberListener(this));

        // The type picker shows positions 1 and 2, labelled from the period_picker_type string
        // array.
        periodTypePicker = (NumberPicker) findViewById(R.id.period_type);
        // set appearance
        periodTypePicker.setAppearance(NumberPicker.APPEARANCE_TEXT);
        // set interval
        periodTypePicker.setInterval(200L);
        // set data range,included in array periodtype
        periodTypePicker.setDisplayedRange(1, 2, getResources().getStringArray(R.array.period_picker_type));
        // set listener
        periodTypePicker.setOnChangeListener(new PeriodTypeListener(this));

        // enable/disable setting
        if (!isEnabled())
        {
            // A view inflated as disabled pushes that state into both pickers.
            setEnabled(false);
        }
    }

    /**
     * Restore only this view's own state, not the state of its children
     * 
     * @param sparseArray SparseArray<Parcelable>
     * @see android.view.View#dispatchRestoreInstanceState(android.util.SparseArray)
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> sparseArray)
    {
        // Only this view's own onRestoreInstanceState runs; the pickers' saved states are skipped.
        dispatchThawSelfOnly(sparseArray);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable)
    {
        PeriodPicker$SavedState savedState = (PeriodPicker$SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring sets only the fields; the values the pickers show are not changed here.
        periodValue = savedState.getPeriodValue();
        periodType = savedState.getPeriodType();
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        return new PeriodPicker$SavedState(super.onSaveInstanceState(), periodValue, periodType);
    }

    /**
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        periodPicker.setEnabled(enabled);
        periodTypePicker.setEnabled(enabled);
    }

}
