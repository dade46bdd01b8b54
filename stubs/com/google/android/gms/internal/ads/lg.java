// Stand-in for the ads SDK's ad request, a Parcelable.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class lg implements Parcelable {
    public final String adUnitId;

    public lg(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(adUnitId);
    }

    public static final Creator<lg> CREATOR = new Creator<lg>() {
        @Override
        public lg createFromParcel(Parcel in) {
            return new lg(in.readString());
        }

        @Override
        public lg[] newArray(int size) {
            return new lg[size];
        }
    };
}
