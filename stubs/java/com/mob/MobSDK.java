// Stand-in for the MobTech SDK entry (com.mob.MobSDK) that ShareSDK needs initialised; nothing is sent anywhere.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The application context given to init, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}
