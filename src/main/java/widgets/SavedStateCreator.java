/*
 * A Parcelable creator that rebuilds CirclePageIndicator.SavedState from a parcel and allocates
 * arrays typed to that class.
 */
package widgets;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CirclePageIndicator.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }
}
