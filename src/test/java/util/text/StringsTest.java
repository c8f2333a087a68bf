/*
 * Checks Strings' helpers: numeric and field-size rules, class names, exception labels, and a
 * binder read back from a parcel and sent through a proxy transaction.
 */
package util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import ads.dynamic.RemoteObject;
import ads.internal.RemoteProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    @Test
    public void helperRules() {
        assertEquals(10f, Strings.mapValue(5, 2, 3, 1), 0f);
        assertEquals(5, Strings.lengthOf(null, 1));
        // A one-byte tag, then the value: 1 byte for 1, 10 for any negative int, 2 for 300.
        assertEquals(2, Strings.offsetByInteger(1, 1, 0));
        assertEquals(11, Strings.offsetByInteger(-1, 1, 0));
        // 300 needs two seven-bit groups. One tag byte plus two value bytes plus the 2 passed in
        // makes 5.
        assertEquals(5, Strings.offsetByLong(300L, 1, 2));
        // -1 read unsigned has 64 set bits, which is ten seven-bit groups, so one tag byte plus
        // ten gives 11.
        assertEquals(11, Strings.offsetByLong(-1L, 1, 0));
        assertEquals("null", Strings.classNameOf(new Object() { }));
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        assertTrue(Strings.appendExceptionLabel(view, new StringBuilder("at")).startsWith("at " + view));
    }

    @Test
    public void binderHelpers() {
        RemoteObject.Stub local = new RemoteObject.Stub() { };
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(local);
        parcel.setDataPosition(0);
        // The stub attached itself under its descriptor, and reading its binder back in the same
        // process is expected to give that very local object.
        assertSame(local, Strings.readBinder(parcel));

        final int[] received = new int[1];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                received[0] = code;
                // The token checked here is the one RemoteProxy.obtainParcel writes. Writing no
                // exception lets the proxy's readException return normally.
                data.enforceInterface("descriptor");
                assertSame(local, data.readStrongBinder());
                reply.writeNoException();
                return true;
            }
        };
        Strings.writeInterface(new RemoteProxy(remote, "descriptor"), local, 7);
        // The code passed to writeInterface is the transaction code the remote binder receives.
        assertEquals(7, received[0]);
    }
}
