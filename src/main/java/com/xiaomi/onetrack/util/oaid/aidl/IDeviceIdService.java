/*
 * Client proxy for a remote device-ID service reached through a raw IBinder, using transaction
 * code 1 for getOaid and 2 for isTrackingEnabled. Each call swallows every Throwable, so callers
 * see false or null instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdService extends IInterface {
    public boolean isTrackingEnabled();
    public String getOaid();

    public final class Proxy implements IDeviceIdService {
        private IBinder remote;

        public Proxy(IBinder binder) {
            remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isTrackingEnabled() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            // Stays false when the transaction or the read fails, so a failure reads as tracking
            // disabled.
            boolean result = false;
            try {
                _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 94));
                remote.transact(2, _data, _reply, 0);
                _reply.readException();
                // 返回值为 0 时表示启用
                if (_reply.readInt() == 0) {
                    result = true;
                }
            } catch (Throwable e) {
            }
            // Recycling sits after the catch, not in a finally block. It still runs on every path,
            // because the catch takes any Throwable.
            _data.recycle();
            _reply.recycle();
            return result;
        }

        @Override
        public String getOaid() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            // Null is returned when the call fails; the reply string itself may also be null.
            String _result = null;

            try {
                _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 23));
                remote.transact(1, _data, _reply, 0);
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
