/*
 * Client-side Binder plumbing for a remote identifier service. Stub.asInterface turns an IBinder
 * into an IAppIdentifierService, and Proxy marshals getIdentifier calls across processes.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IAppIdentifierService extends IInterface {

    public static abstract class Stub
            extends Binder
            implements IAppIdentifierService {

        public static IAppIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // If the binder lives in this process and already implements the interface, it is
            // returned directly and calls skip marshalling; otherwise a Proxy wraps it.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 241));
            if (queryLocalInterface != null && queryLocalInterface instanceof IAppIdentifierService) {
                return (IAppIdentifierService) queryLocalInterface;
            }

            return new Proxy(iBinder);
        }

        public static class Proxy implements IAppIdentifierService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getIdentifier(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String string;
                try {
                    // The token and the three strings must be written in this order, because the
                    // remote side reads them in the same order under transaction code 1.
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 170));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    string = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return string;
            }
        }

    }

}
