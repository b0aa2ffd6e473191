/*
 * Stores itself as a static Context on process start, then initializes Realm and PreferenceUtils,
 * so getInstance already returns this object while those two initialize.
 */
package com.weldator.musicplayer;

import android.app.Application;
import android.content.Context;

import com.weldator.musicplayer.utils.PreferenceUtils;

import io.realm.Realm;

public class MediaplayerApplication extends Application {

    private static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        Realm.init(this);
        PreferenceUtils.init();
    }


    /**
     * Only the first call stores a value; later calls keep the existing one.
     */
    public static synchronized void setInstance(MediaplayerApplication application){
        if (instance == null){
           instance = application;
        }
    }

    public static Context getInstance(){
        return instance;
    }

}
