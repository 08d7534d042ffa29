/*
 * Process-wide SoundPool wrapper that registers sounds by name and plays or stops them. The
 * constructor builds a three-stream pool and preloads the exit warning, choosing the Phoenix
 * variant on Phoenix devices or builds. playSound plays a registered name at once, or loads it and
 * plays from the load-complete callback. streamIds keeps the last stream per name for stopSound.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.HashMap;

public final class SoundPlayer {
  public static SoundPlayer instance;
  public Context context;
  public SoundPool soundPool;
  public HashMap soundIds;
  public HashMap streamIds;
  /**
   * Counts the sound registrations left, starting at 3. Each successful load takes one, so the
   * constructor's preload leaves 2.
   */
  public int availableStreams;

  public SoundPlayer() {
    context = GDApplication.appContext;
    availableStreams = 3;
    soundIds = new HashMap(3);
    streamIds = new HashMap(3);
    if (Build.VERSION.SDK_INT >= 21) {
      AudioAttributes audioAttri = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
      soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(audioAttri).build();
    } else {
      // Pre-21 constructor: three streams, stream type 3 (AudioManager.STREAM_MUSIC) and quality
      // 5.
      soundPool = new SoundPool(3, 3, 5);
    }

    boolean usePhoenixSound = (DeviceUtils.isPhoenixDevice(context) || DeviceUtils.isPhoenixSeries(context) || GDApplication.isPhoenixBuild);
    int warningResource = usePhoenixSound ? R.raw.warning_phoenix : R.raw.warning;
    loadSound("exit_diag", warningResource);
  }

  public static SoundPlayer getInstance() {
    if (instance == null) {
      synchronized (SoundPlayer.class) {
        if (instance == null) {
          instance = new SoundPlayer();
        }
        return instance;
      }
    }
    return instance;
  }

  /**
   * Returns the SoundPool sample id, or 0 when no slots remain or the load fails. Loading a name
   * again takes another slot and replaces its id.
   */
  public int loadSound(final String name, int resource) {
    if (availableStreams != 0) {
      int sound = 0;
      try {
        sound = soundPool.load(context, resource, 0);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (sound != 0) {
        --availableStreams;
        soundIds.put(name, sound);
      }
      return sound;
    } else {
      return 0;
    }
  }

  public void playSound(final String name, final int resource, final int loop) {
    if (soundIds.containsKey(name)) {
      if (streamIds.containsKey(name)) {
        // Replaying a name stops its previous stream first, so the old stream is not left playing
        // untracked.
        stopSound(name);
      }
      int streamVolume = 1;
      // Plays at full volume on both channels, priority 0 and normal rate; loop follows
      // SoundPool's meaning, 0 for once and -1 for forever.
      int streamID = soundPool.play(((Integer) soundIds.get(name)).intValue(), streamVolume, streamVolume, 0, loop, 1);
      streamIds.put(name, streamID);
    } else {
      soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool sp, int sampleId, int status) {
          int streamVolume = 1;
          int streamID = sp.play(((Integer) soundIds.get(name)).intValue(), streamVolume, streamVolume, 0, loop, 1);
          streamIds.put(name, streamID);
        }
      });
      loadSound(name, resource);
    }
  }

  public void stopSound(String name) {
    if (soundPool != null) {
      if (streamIds.containsKey(name)) {
        soundPool.stop(((Integer) streamIds.get(name)).intValue());
      }
    }
  }
}
