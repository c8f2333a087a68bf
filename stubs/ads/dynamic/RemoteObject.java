/*
 * Stand-in for an ads SDK internal: a binder interface for an object that lives in another
 * process, in the usual AIDL shape (a local Stub and a Proxy on a remote binder).
 */
package ads.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import ads.internal.RemoteProxy;

public interface RemoteObject extends IInterface {
    String DESCRIPTOR = "ads.dynamic.RemoteObject";

    abstract class Stub extends Binder implements RemoteObject {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The local object when the binder holds one, otherwise a proxy on the binder; null for
         * null.
         */
        public static RemoteObject fromBinder(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObject) return (RemoteObject) local;
            return new Proxy(binder);
        }
    }

    class Proxy extends RemoteProxy implements RemoteObject {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }
    }
}
