/*
 * Small static helpers for arithmetic, string building, logging and Binder parcel work. Each one
 * wraps a single operation so callers can do it in one call.
 */
package util.text;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewLabels;

import ads.dynamic.RemoteObject;
import ads.internal.ParcelWriter;
import ads.internal.RemoteProxy;
import ads.internal.ValueSizes;

import support.util.Helpers;

import org.xmlpull.v1.XmlPullParser;

public class Strings {
    /**
     * Linear remap: with value 5, from 2, scale 3 and offset 1 the result is (5 - 2) * 3 + 1 = 10.
     */
    public static float mapValue(float value, float from, float scale, float offset) {
        return (value - from) * scale + offset;
    }

    public static int offsetByInteger(Integer value, int field, int extra) {
        return ValueSizes.intSize(field, value) + extra;
    }

    public static int offsetByLong(Long value, int field, int extra) {
        return ValueSizes.longSize(field, value) + extra;
    }

    /**
     * A null object is counted as the text "null", so lengthOf(null, 2) returns 6.
     */
    public static int lengthOf(Object object, int extra) {
        return String.valueOf(object).length() + extra;
    }

    /**
     * Logs the message and cause, then returns an empty RemoteException for the caller to throw.
     * The cause is not attached to it.
     */
    public static RemoteException newRemoteError(String message, Throwable error) {
        Helpers.logError(message, error);
        return new RemoteException();
    }

    public static RemoteObject readBinder(Parcel parcel) {
        RemoteObject val = RemoteObject.Stub.fromBinder(parcel.readStrongBinder());
        // The parcel is recycled after the binder is read, so the caller must not use it
        // afterwards.
        parcel.recycle();
        return val;
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(RecyclerViewLabels.exceptionLabel(view));
        return builder.toString();
    }

    public static String classNameOf(Object object) {
        // getCanonicalName returns null for anonymous and local classes, which becomes the text
        // "null". A null object throws NullPointerException.
        return String.valueOf(object.getClass().getCanonicalName());
    }

    public static String concatObject(String prefix, Object value) {
        // A null value is appended as "null".
        return prefix + value;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void writeInterface(RemoteProxy proxy, IInterface iface, int code) {
        Parcel parcel = proxy.obtainParcel();
        ParcelWriter.writeInterface(parcel, iface);
        // The parcel comes from the proxy, and the interface is written into it before the call
        // with the given code.
        proxy.transact(code, parcel);
    }

    public static void logVerbose(String prefix, Object value, String tag) {
        // Logs at verbose level; the tag is the last argument, not the first.
        Log.v(tag, prefix + value);
    }

    public static String joinThree(String first, Object middle, String last) {
        return first + middle + last;
    }
}
