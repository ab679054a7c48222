/*
 * A ServiceConnection whose connect and disconnect callbacks both do nothing, so binding with it
 * neither keeps the service binder nor reacts to losing it.
 */
package com.bridavo.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TripServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
