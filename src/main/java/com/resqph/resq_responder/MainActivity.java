/*
 * The app's one activity. The Flutter engine that hosts it is not rebuilt here: onCreate makes the
 * CallbackDispatcher that serves the app's method channel, and the host hands each call to it.
 */
package com.resqph.resq_responder;

import android.app.Activity;
import android.os.Bundle;

import unnamed.CallbackDispatcher;

public class MainActivity extends Activity {
    /** Number of times the activity has been created in this process. */
    public static int launchCount;

    /** The handler of the app's method channel. */
    public CallbackDispatcher channelHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchCount++;
        // onMethodCall serves every kind; 2 is one no other use of CallbackDispatcher takes.
        channelHandler = new CallbackDispatcher(2, this);
    }
}
