/*
 * Returns a device identifier by passing the context to the same-named class in the
 * com.ta.utdid2.device package.
 */
package com.ut.device;

import android.content.Context;

public abstract class UTDevice {
    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}
