/*
 * Tracks whether the app process is visible: registered with the process lifecycle in
 * MyApplication.onCreate, it sets MyApplication.isForeground true on start and false on stop.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

class AppLifecycleObserver implements LifecycleObserver {
   AppLifecycleObserver() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   void onMoveToBackground() {
      MyApplication.isForeground = false;
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   void onMoveToForeground() {
      MyApplication.isForeground = true;
   }
}
