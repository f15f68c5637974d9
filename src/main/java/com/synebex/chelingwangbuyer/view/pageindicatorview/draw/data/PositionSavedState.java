/*
 * Keeps a view's saved state together with three ints: position, lastPosition and progress.
 * writeToParcel writes them after the superclass state, and the Parcel constructor reads them back
 * in the same order. CREATOR lets Android rebuild the object from a Parcel.
 */
package com.synebex.chelingwangbuyer.view.pageindicatorview.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PositionSavedState extends View.BaseSavedState {

    public int position;
    public int lastPosition;
    public int progress;

    public int getProgress() {
        return progress;
    }

    public int getPosition() {
        return position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order position, lastPosition, progress must match the read order in the Parcel
        // constructor, or the values come back swapped.
        dest.writeInt(this.position);
        dest.writeInt(this.lastPosition);
        dest.writeInt(this.progress);
    }

    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public PositionSavedState(Parcel in) {
        // super(in) reads the superclass's data first, so the three ints are read from where
        // writeToParcel placed them.
        super(in);
        this.position = in.readInt();
        this.lastPosition = in.readInt();
        this.progress = in.readInt();
    }

    /**
     * Parcelable requires a static field named CREATOR to rebuild instances and arrays when state
     * is restored.
     */
    public static final Parcelable.Creator<PositionSavedState> CREATOR = new Parcelable.Creator<PositionSavedState>() {
        @Override
        public PositionSavedState createFromParcel(Parcel source) {
            return new PositionSavedState(source);
        }

        @Override
        public PositionSavedState[] newArray(int size) {
            return new PositionSavedState[size];
        }
    };
}
