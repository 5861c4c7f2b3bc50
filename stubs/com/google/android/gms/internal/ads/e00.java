// Stands in for the Google Play services remote cache service's answer parcel (not served by any
// registry).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The remote cache service's answer: whether it failed and why, the status code, the body, the
 * header keys and values as two parallel arrays, the not-modified flag and the network time in ms.
 */
final class e00 implements Parcelable {
    public static final Parcelable.Creator<e00> CREATOR = new Parcelable.Creator<e00>() {
        @Override
        public e00 createFromParcel(Parcel in) {
            return new e00(in.readInt() != 0, in.readString(), in.readInt(), in.createByteArray(),
                    in.createStringArray(), in.createStringArray(), in.readInt() != 0, in.readLong());
        }

        @Override
        public e00[] newArray(int size) {
            return new e00[size];
        }
    };

    final boolean e;
    final String f;
    final int g;
    final byte[] h;
    final String[] i;
    final String[] j;
    final boolean k;
    final long l;

    e00(boolean failed, String message, int statusCode, byte[] body, String[] keys, String[] values,
            boolean notModified, long networkTimeMs) {
        this.e = failed;
        this.f = message;
        this.g = statusCode;
        this.h = body;
        this.i = keys;
        this.j = values;
        this.k = notModified;
        this.l = networkTimeMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.e ? 1 : 0);
        out.writeString(this.f);
        out.writeInt(this.g);
        out.writeByteArray(this.h);
        out.writeStringArray(this.i);
        out.writeStringArray(this.j);
        out.writeInt(this.k ? 1 : 0);
        out.writeLong(this.l);
    }
}
