/*
 * A Binder interface for a service that returns OAID and VAID values, with or without a package
 * name, and reports whether tracking is limited. Stub.onTransact is the server side: it checks the
 * interface token, calls the matching abstract method, and writes a no-exception marker followed
 * by the result. Proxy is the client side and sends the same codes: 1 getOaid, 2 getVaid, 3
 * isTrackingLimited, 4 getOaidFor and 5 getVaidFor. Both tables must stay in step. Proxy calls
 * catch failures and return null, or false for isTrackingLimited.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierService extends IInterface {

    public abstract class Stub
            extends Binder
            implements IIdentifierService {

        /**
         * Returns null for a null binder. Returns the local object when the binder is in this
         * process and already implements the interface, and a new Proxy otherwise.
         */
        public static IIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;
            IInterface iInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 173));
            if (iInterface != null && iInterface instanceof IIdentifierService)
                return (IIdentifierService) iInterface;
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // The descriptor read here is compared with the token each Proxy writes first.
            // enforceInterface rejects a parcel whose token does not match.
            String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 253);
            switch (code) {
                // Codes 1, 2, 4 and 5 have their own cases. The default answers
                // INTERFACE_TRANSACTION with the descriptor and hands any other unknown code to
                // Binder.onTransact.
                default: {
                    // INTERFACE_TRANSACTION
                    if (code != INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    String result = getOaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    String result = getVaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    // Codes 4 and 5 read one package-name string after the token, matching what
                    // getOaidFor and getVaidFor in Proxy write.
                    String result = getOaidFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    String result = getVaidFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Case 3 has no body and leaves the switch. It is the only code that reaches the
                // isTrackingLimited handling below, since every other branch returns inside the
                // switch.
                case 3: 
            }
            data.enforceInterface(descriptor);
            // The boolean travels as an int, 1 for limited and 0 otherwise.
            // Proxy.isTrackingLimited turns any nonzero value back into true.
            int limited = this.isTrackingLimited() ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(limited);
            return true;
        }

        public static class Proxy
                implements IIdentifierService {
            private IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 41));
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows an error the service reported, and the catch below
                    // turns it into a null result. The finally block recycles both parcels on
                    // every path.
                    reply.readException();
                    return reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 5);
                    data.writeInterfaceToken(descriptor);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isTrackingLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Unlike the string calls, failures here are swallowed silently and leave the
                // result false, meaning not limited.
                boolean result = false;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    if (value != 0) {
                        result = true;
                    }
                } catch (Throwable throwable) {}
                // These recycle calls sit after a catch that takes any Throwable, so they run on
                // every path.
                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public String getOaidFor(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 208));
                    data.writeString(packageName);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaidFor(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 149);
                    data.writeInterfaceToken(descriptor);
                    data.writeString(packageName);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

    public String getOaid();

    public String getOaidFor(String packageName);

    public String getVaid();

    public String getVaidFor(String packageName);

    boolean isTrackingLimited();

}
