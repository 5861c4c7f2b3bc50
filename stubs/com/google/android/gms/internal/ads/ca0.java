// Stands in for the Google Mobile Ads SDK's reader of parcels sent through a file descriptor (not
// served by any registry).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads back the one Parcelable written into a descriptor, and closes the descriptor.
 */
final class ca0 {
    private final ParcelFileDescriptor a;

    ca0(ParcelFileDescriptor descriptor) {
        this.a = descriptor;
    }

    /**
     * Returns null when there is no descriptor or its content cannot be read as a T.
     */
    <T extends Parcelable> T b(Parcelable.Creator<T> creator) {
        if (this.a == null) {
            return null;
        }
        byte[] bytes;
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(this.a)) {
            bytes = ByteStreams.toByteArray(in);
        } catch (IOException e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
