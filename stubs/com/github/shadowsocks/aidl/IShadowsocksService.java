// Stand-in for the VPN core's service interface, written from this app's caller (MainActivity reads state).
package com.github.shadowsocks.aidl;

import android.os.RemoteException;

public interface IShadowsocksService {
    /** The ordinal of BaseService.State. */
    int getState() throws RemoteException;
}
