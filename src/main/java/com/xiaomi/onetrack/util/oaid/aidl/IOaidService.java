/*
 * Client proxy for a remote service exposing a single method, getOaid, sent as transaction code 3
 * over a raw IBinder.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidService extends IInterface {
    public String getOaid();

    public final class Proxy implements IOaidService {
        private IBinder remote;

        public Proxy(IBinder binder) {
            remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            // Stays null if the transaction or the read throws, since every Throwable is caught
            // and only printed. The parcels are recycled after the catch on every path.
            String _result = null;

            try {
                _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 56));
                remote.transact(3, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            _data.recycle();
            _reply.recycle();
            return _result;
        }


    }
}
