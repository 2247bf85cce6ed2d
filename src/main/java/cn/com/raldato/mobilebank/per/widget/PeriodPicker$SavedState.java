/*
 * Carries the period value and period type of a PeriodPicker across state saves, written into the
 * parcel after the superclass state.
 */
package cn.com.raldato.mobilebank.per.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * saved state of the period picker
 */
class PeriodPicker$SavedState extends View.BaseSavedState
{
    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();

    /**
     *  period value
     */
    private final int periodValue;

    /**
     *  period type
     */
    private final int periodType;

    PeriodPicker$SavedState(Parcel parcel)
    {
        super(parcel);
        // Reads must follow the order of writeToParcel, value first and then type, or the two ints
        // swap.
        periodValue = parcel.readInt();
        periodType = parcel.readInt();
    }

    PeriodPicker$SavedState(Parcelable parcelable, int periodValue, int periodType)
    {
        // The superclass state is kept so the view's base state is restored along with the two
        // ints.
        super(parcelable);
        this.periodValue = periodValue;
        this.periodType = periodType;
    }

    /**
     * get the period value
     * @return int period value
     */
    public final int getPeriodValue()
    {
        return periodValue;
    }

    /**
     * @return int period type
     */
    public final int getPeriodType()
    {
        return periodType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag)
    {
        super.writeToParcel(parcel, flag);
        parcel.writeInt(periodValue);
        parcel.writeInt(periodType);
    }
}
