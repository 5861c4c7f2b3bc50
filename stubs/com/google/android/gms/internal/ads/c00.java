// Stands in for the Google Play services remote cache service's request parcel (not served by any
// registry).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request sent to the remote cache service: the url and the header keys and values as two
 * parallel arrays.
 */
final class c00 implements Parcelable {
    public static final Parcelable.Creator<c00> CREATOR = new Parcelable.Creator<c00>() {
        @Override
        public c00 createFromParcel(Parcel in) {
            return new c00(in.readString(), in.createStringArray(), in.createStringArray());
        }

        @Override
        public c00[] newArray(int size) {
            return new c00[size];
        }
    };

    final String a;
    final String[] b;
    final String[] c;

    c00(String url, String[] keys, String[] values) {
        this.a = url;
        this.b = keys;
        this.c = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.a);
        out.writeStringArray(this.b);
        out.writeStringArray(this.c);
    }
}
