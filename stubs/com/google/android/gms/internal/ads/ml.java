// Stand-in for the ads SDK's signal request, a Parcelable.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class ml implements Parcelable {
    public final String query;

    public ml(String query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(query);
    }

    public static final Creator<ml> CREATOR = new Creator<ml>() {
        @Override
        public ml createFromParcel(Parcel in) {
            return new ml(in.readString());
        }

        @Override
        public ml[] newArray(int size) {
            return new ml[size];
        }
    };
}
