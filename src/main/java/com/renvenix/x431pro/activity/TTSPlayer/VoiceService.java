/*
 * Bound Android service that speaks queued text through a TextToSpeech engine and plays raw media,
 * driven by Messenger messages from one client. Message 0 stores the reply Messenger and locale
 * and builds the TtsPlayer, message 1 carries a TtsParameter whose action queues, stops, cancels,
 * resumes or clears playback, and message 2 asks for a locale change. Requests go into a sorted
 * queue that a SpeakThread drains one item at a time, blocking on a lock condition until the TTS
 * or media completion callback clears the speaking flag and signals it. While locale changes are
 * pending, new requests are parked in the latest LocaleChangeTransaction and are moved back into
 * the queue once the engine runs in that locale. A locale that differs from the current one stops
 * the thread and rebuilds the TtsPlayer on the service handler. Nothing plays until resumeSpeak
 * has started a SpeakThread.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

import config.AppConfig;
import logging.DebugLog;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.LogTextHelper;
import android.os.ComposeModifierHelpers;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;
import app.util2.CoreUtils;

import ttsmodel.TtsParameter;

import media.PlaybackCallback;
import media.RawMediaPlayer;

import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import tts.TtsListener;
import tts.TtsPlayer;

@SuppressLint("NewApi")
public class VoiceService extends Service implements PlaybackCallback {
    public static final int DEFAULT_ID = 0;

    /**
     * Built by initTTs2 after a client init or a locale change; the thread and callbacks read its
     * tts field, which may be null.
     */
    public TtsPlayer ttsPlayer;

    /**
     * Replaced by resumeSpeak, which stops the previous thread first; null before the first resume
     * and after stopSpeakThread.
     */
    public SpeakThread speakThread;

    /**
     * Created lazily for the first raw media item and reused afterwards.
     */
    public RawMediaPlayer mediaPlayer;

    /**
     * Read and written only through isSpeaking and setSpeaking; the speak thread waits while it is
     * true.
     */
    public boolean speaking;

    public LocaleChangeQueue localeChangeQueue;

    /**
     * Taken from replyTo of the init message; sendPlayStatus reports through it.
     */
    public Messenger clientMessenger;

    /**
     * Item the speak thread is handling, or null when the queue was empty at its last poll.
     */
    public TtsParameter currentParameter;

    /**
     * Play queue kept sorted with Collections.sort, so TtsParameter's natural order decides what
     * plays first; every change to it synchronizes on the list itself.
     */
    public LinkedList<TtsParameter> pendingParameters;

    /**
     * Locale the engine was built for; plain English is normalized to Locale.US.
     */
    public Locale locale;

    /**
     * Created on the thread that constructs the service; changeLanguageTransaction posts engine
     * rebuilds to it.
     */
    public Handler handler = new Handler();

    @Override
    public final void onCreate() {
        super.onCreate();
        clientMessenger = null;
        locale = Locale.US;
        speaking = false;
        speakThread = null;
        mediaPlayer = null;
        pendingParameters = new LinkedList<TtsParameter>();
        localeChangeQueue = new LocaleChangeQueue();
        // Debug logging follows the app configuration's debug flag.
        AppConfig appConfig = AppConfig.getInstance();
        DebugLog.debugMode = appConfig.debug;
        DebugLog.enabled = DebugLog.debugMode;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Clients reach the service only through the handler behind this Messenger.
        return serviceMessenger.getBinder();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start to the analytics SDK before the default handling.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        try {
            // The speak thread is stopped first so it does not start new speech while the engine
            // shuts down.
            stopSpeakThread();
            if (ttsPlayer.tts != null) {
                ttsPlayer.tts.stop();
            }
            TtsPlayer player = ttsPlayer;
            if (player.tts != null) {
                player.tts.stop();
                player.tts.shutdown();
            }
            if (mediaPlayer != null) {
                mediaPlayer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds a new TtsPlayer for the service locale, mapping plain English to Locale.US first. It
     * does not shut down an earlier engine; changeLanguageTransaction does that before calling it.
     */
    public static void initTTs2(final VoiceService voiceService) {
        DebugLog.log("VoiceService", "initTTs()");
        if (AppUtils.localeEquals(Locale.ENGLISH, voiceService.locale)) {
            voiceService.locale = Locale.US;
        }
        Locale playerLocale = voiceService.locale;
        Log.e("TTSPlayerFactory", "getTTSPlayer locale=" + playerLocale);
        if (DebugLog.enabled) {
            Log.d("TTSPlayerFactory", "getTTSPlayer locale=" + playerLocale);
        }
        if (DebugLog.enabled) {
            DebugLog.log("TTSPlayerFactory", "GoogleTTSPlayer create");
        }
        voiceService.ttsPlayer = new TtsPlayer(voiceService, voiceService.ttsListener,
                playerLocale);
        CoreUtils.logErrorTag("msp",
                "TTSPlay:" + voiceService.ttsPlayer);
    }

    /**
     * Sends the client a message with what 30 and the given status in arg1, with the current word
     * under "word". Nothing is sent when no word is playing, and it needs clientMessenger to have
     * been set by the init message.
     */
    public static void sendPlayStatus(VoiceService voiceService, int i) {
        try {
            if (voiceService.currentParameter != null
                    && !TextUtils.isEmpty(voiceService.currentParameter.getWord())) {
                String word = voiceService.currentParameter.getWord();
                Message obtain = Message.obtain(null, 30, i, 0);
                obtain.getData().putString("word", word);
                voiceService.clientMessenger.send(obtain);
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * FIFO of pending locale changes: the head is the next change to apply, while current is the
     * most recently offered one, into which new requests are parked.
     */
    public final class LocaleChangeQueue {
        public LocaleChangeTransaction current = null;

        /**
         * A ConcurrentLinkedQueue, so offers and removals from different threads need no extra
         * lock.
         */
        public ConcurrentLinkedQueue<LocaleChangeTransaction> transactions = new ConcurrentLinkedQueue<LocaleChangeTransaction>();

        /**
         * Returns the head without removing it, or null when nothing is queued.
         */
        public final LocaleChangeTransaction peekTransaction() {
            LocaleChangeTransaction localeChangeTransaction = null;
            if (!this.transactions.isEmpty()) {
                localeChangeTransaction = this.transactions
                        .peek();
            }
            return localeChangeTransaction;
        }

        // True while locale changes are still queued
        public final boolean isPending() {
            return !this.transactions.isEmpty();
        }

        /**
         * Removes the given transaction wherever it sits and returns whether it was present; the
         * log line reads its locale, so the argument must not be null.
         */
        public final boolean removeTransaction(LocaleChangeTransaction localeChangeTransaction) {
            boolean remove = this.transactions.remove(localeChangeTransaction);
            if (DebugLog.enabled) {
                DebugLog.log("VoiceService", "mLocaleChangeTransactionConcurrentLinkedQueue.remove localeChangeTransaction=" + localeChangeTransaction.locale + " is " + remove);
            }
            return remove;
        }
    }

    /**
     * Holds requests that arrived while a change to its locale was pending, so they can be
     * replayed once the engine uses that locale.
     */
    public final class LocaleChangeTransaction {
        public ArrayList<TtsParameter> parameters;

        public Locale locale;

        public LocaleChangeTransaction(Locale locale) {
            this.locale = locale;
            this.parameters = new ArrayList<TtsParameter>();
        }

        /**
         * Moves every parked parameter into the given list and empties this transaction, so a
         * second call adds nothing; callers sort the list afterwards.
         */
        public final synchronized void transferTo(List<TtsParameter> list) {
            if (!this.parameters.isEmpty()) {
                list.addAll(this.parameters);
                this.parameters.clear();
            }
        }
    }

    /**
     * Takes the first queued parameter, starts speech or media for it, then waits on
     * speakCondition until speaking turns false or a stop is requested; with an empty queue it
     * polls every 100 ms.
     */
    public final class SpeakThread extends Thread {
        public final ReentrantLock speakLock = new ReentrantLock();

        public final Condition speakCondition = this.speakLock.newCondition();

        /**
         * Guarded by this thread object's monitor and set by stopSpeakThread.
         */
        public boolean stopRequested = false;

        @Override
        public final void run() {
            boolean isLooping = true;

            while (isLooping) {
                synchronized (this) {
                    // The stop flag is read once per pass; once it is set the loop exits through
                    // the notify at the end.
                    isLooping = !stopRequested;
                }
                if (isLooping) {
                    boolean loop = false;
                    synchronized (pendingParameters) {
                        if (!pendingParameters.isEmpty()) {
                            // Index 0 is the first element of the sorted queue.
                            currentParameter = pendingParameters.remove(0);
                        } else {
                            currentParameter = null;
                        }
                    }
                    if (currentParameter != null) {
                        // Set before playback starts so that the wait below blocks until a
                        // completion callback clears it.
                        setSpeaking(true);
                        // Leaving this block early skips the immediate completion and waits for playback to end
                        play: {
                            if (!StringUtils.isEmpty(currentParameter.getWord())) {
                                String word = currentParameter.getWord();
                                if (DebugLog.enabled) {
                                    LogTextHelper.debugLog("Word:  ", word, "VoiceService");
                                }
                                TtsPlayer player = ttsPlayer;
                                if (player.tts != null && !StringUtils.isEmpty(word)) {
                                    TextToSpeech tts = player.tts;
                                    // On API 21 and later the word also serves as utterance id;
                                    // QUEUE_ADD appends to whatever the engine is already saying.
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        tts.speak(word, TextToSpeech.QUEUE_ADD, null, word);
                                    } else {
                                        tts.speak(word, TextToSpeech.QUEUE_ADD, null);
                                    }
                                }
                            } else {
                                // A media item needs a resource id other than -1; with -1 speaking
                                // is cleared at once and the wait below returns immediately.
                                if (currentParameter.getResId() != -1) {
                                    int rawMediaId = currentParameter
                                            .getRawMediaId();
                                    if (DebugLog.enabled) {
                                        ComposeModifierHelpers.putPrefixedValue("playmedia--", rawMediaId, "VoiceService");
                                    }
                                    // Play status 0 makes the media loop.
                                    if (currentParameter.getPlayStatus() == 0) {
                                        loop = true;
                                    }
                                    // A raw id of zero or less also clears speaking without
                                    // playing anything.
                                    if (rawMediaId > 0) {
                                        if (mediaPlayer == null) {
                                            mediaPlayer = new RawMediaPlayer(
                                                    VoiceService.this);
                                        }
                                        if (rawMediaId > 0) {
                                            // The service implements PlaybackCallback and is
                                            // registered with the player for this playback.
                                            mediaPlayer.attach(VoiceService.this);
                                            try {
                                                mediaPlayer.play(rawMediaId, loop);
                                                break play;
                                            } catch (Exception e) {
                                                Log.e("VoiceService", e.toString());
                                            }
                                        }
                                        // Reached only when play threw; onComplete clears speaking
                                        // and signals, so the loop moves to the next item.
                                        onComplete();
                                    } else {
                                        setSpeaking(false);
                                    }
                                } else {
                                    setSpeaking(false);
                                }
                            }
                        }
                        if (DebugLog.enabled) {
                            DebugLog.log("VoiceService", "mSpeakLock start await");
                        }
                        this.speakLock.lock();
                        try {
                            // Checking the flag before each await means a completion that arrived
                            // before the lock was taken is not missed, and a spurious wakeup just
                            // waits again.
                            while (isSpeaking()) {
                                synchronized (this) {
                                    // A stop request breaks out even while the item is still
                                    // playing.
                                    if (stopRequested) {
                                        break;
                                    }
                                }
                                try {
                                    this.speakCondition.await();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } finally {
                            this.speakLock.unlock();
                        }
                        if (DebugLog.enabled) {
                            DebugLog.log("VoiceService", "mSpeakLock end await");
                        }
                        continue;
                    } else {
                        try {
                            sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }
                // Wakes stopSpeakThread, which waits on the same service monitor.
                synchronized (VoiceService.this) {
                    VoiceService.this.notify();
                }
                return;
            }
        }
    }

    /**
     * Synchronized on the service so the speak thread and the callbacks see each other's updates.
     */
    public final synchronized boolean isSpeaking() {
        return this.speaking;
    }

    public final synchronized void setSpeaking(boolean flag) {
        this.speaking = flag;
    }

    /**
     * Applies a queued locale change. When its locale differs from the current one, the thread is
     * stopped and the engine rebuilt on the handler thread; the transaction stays queued, so a
     * later resumeSpeak or playEnd2 finds it matching and replays its requests. When it already
     * matches, its requests move into the play queue and it is removed.
     */
    public final void changeLanguageTransaction(final LocaleChangeTransaction transaction) {
        if (!AppUtils.localeEquals(transaction.locale, locale)) {
            if (DebugLog.enabled) {
                DebugLog.log("VoiceService", "changeLanguageTransaction \u9700\u53d8\u66f4\u7684\u533a\u57df\u4e8b\u52a1\u533a\u57df\u662f\u4e0e\u5f53\u524d\u4f7f\u7528\u533a\u57df\u4e0d\u4e00\u81f4");
            }
            // The engine teardown and rebuild run on the handler's thread, not on the caller's.
            handler.post(new Runnable()
            {
                public void run()
                {
                    stopSpeakThread();
                    TtsPlayer player = ttsPlayer;
                    TextToSpeech tts = player.tts;
                    if (tts != null) {
                        tts.stop();
                        player.tts.shutdown();
                    }
                    // The locale is switched before initTTs2 so the new player is built for it.
                    locale = transaction.locale;
                    initTTs2(VoiceService.this);
                }
            }
            );
        } else {
            if (DebugLog.enabled) {
                DebugLog.log("VoiceService", "changeLanguageTransaction \u9700\u53d8\u66f4\u7684\u533a\u57df\u4e8b\u52a1\u533a\u57df\u662f\u4e0e\u5f53\u524d\u4f7f\u7528\u533a\u57df\u4e00\u81f4 \u9700\u6062\u590d\u6570\u636e");
            }
            // Transfer and removal happen under the queue lock, so the speak thread never takes
            // items from a half-moved batch.
            synchronized (pendingParameters) {
                transaction.transferTo(pendingParameters);
                localeChangeQueue.removeTransaction(transaction);
                if (!pendingParameters.isEmpty()) {
                    Collections.sort(pendingParameters);
                } else {
                    // Example: with changes to French and then German queued, an engine already in
                    // French and no parked French requests, the German change is applied next
                    // through this recursive call.
                    if (localeChangeQueue.isPending()) {
                        changeLanguageTransaction(localeChangeQueue.peekTransaction());
                    }
                }
            }
        }
    }

    public final Messenger serviceMessenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                CoreUtils.logErrorTag("msp", "message: " + msg.what);
                switch (msg.what) {
                    case 0: { // client init
                        // Play status messages go back through this Messenger.
                        clientMessenger = msg.replyTo;
                        Locale localeMsg = (Locale) msg.getData().getSerializable("locale");
                        if (DebugLog.enabled) {
                            DebugLog.log("VoiceService", "mServiceMessenger handleMessage CLIENT_VOICE_INIT_MESSAGE Locale=" + localeMsg);
                        }
                        if (localeMsg != null) {
                            // Both en_US and plain English select Locale.US; a null locale keeps
                            // the previous one.
                            if (AppUtils.localeEquals(Locale.US, localeMsg) || AppUtils.localeEquals(Locale.ENGLISH, localeMsg)) {
                                locale = Locale.US;
                            } else {
                                locale = localeMsg;
                            }
                        }
                        initTTs2(VoiceService.this);
                        break;
                    }
                    case 1: { // client action
                        TtsParameter ttsParameter = (TtsParameter) msg.getData().getSerializable("TTSParameter");
                        if (DebugLog.enabled) {
                            DebugLog.log("VoiceService", "mServiceMessenger handleMessage CLIENT_VOICE_ACTION_HANDLE TTSParameter=" + ttsParameter);
                        }

                        if (ttsParameter != null) {
                            String action = ttsParameter.getAction();
                            // tts_play, tts_to_play_media and tts_play_start all enqueue through
                            // startTTs; the queue is drained only after resumeSpeak has started
                            // the speak thread.
                            if ("tts_play".equals(action)) {
                                startTTs(ttsParameter);
                            } else if ("tts_play_stop".equals(action)) {
                                DebugLog.log("VoiceService", "stopTTsPlay()[TTS\u64ad\u653e\u7ed3\u675f]");
                                // Only the engine's current speech is stopped; queued items stay.
                                if (ttsPlayer != null && ttsPlayer.tts != null) {
                                    ttsPlayer.tts.stop();
                                }
                            } else if ("tts_play_cancel".equals(action)) {
                                DebugLog.log("VoiceService", "removeCurrenTTS()[TTS\u64ad\u653e\u53d6\u6d88]");
                                // Cancel affects only media playback and needs an existing player
                                // and a current item.
                                if (ttsPlayer != null && currentParameter != null && mediaPlayer != null) {
                                    mediaPlayer.cancel();
                                }
                            } else if ("tts_play_resume".equals(action)) {
                                resumeSpeak();
                            } else if ("tts_play_clear".equals(action)) {
                                DebugLog.log("VoiceService", "clearTTsList \u6e05\u9664TTS\u64ad\u653e\u961f\u5217");
                                // Drops queued items, but not the one playing or items parked in
                                // locale transactions.
                                synchronized (pendingParameters) {
                                    pendingParameters.clear();
                                }
                            } else if ("tts_to_play_media".equals(action)) {
                                DebugLog.log("VoiceService", "\u64ad\u653e\u5a92\u4f53\u6587\u4ef6");
                                startTTs(ttsParameter);
                            } else if (!"tts_play_start".equals(action)) {
                                if ("tts_play_clear".equals(action)) {
                                    int priority = ttsParameter.getPriority();
                                    synchronized (pendingParameters) {
                                        for (int i = pendingParameters.size() - 1; i >= 0; i--) {
                                            if (pendingParameters.get(i).getPriority() < priority) {
                                                pendingParameters.remove(i);
                                            }
                                        }
                                    }
                                }
                            } else {
                                startTTs(ttsParameter);
                            }
                        }
                        break;
                    }
                    case 2: { // client language change
                        // This local shadows the service field, which is read explicitly as
                        // VoiceService.this.locale below.
                        Locale locale = (Locale) msg.getData().getSerializable("locale");
                        if (DebugLog.enabled) {
                            DebugLog.log("VoiceService", "mServiceMessenger handleMessage CLIENT_VOICE_ACTION_CHANGE_LANGUAGE Locale=" + locale);
                        }
                        if (locale != null) {
                            if (AppUtils.localeEquals(Locale.US, locale) || AppUtils.localeEquals(Locale.ENGLISH, locale)) {
                                locale = Locale.US;
                            }
                            boolean empty;
                            synchronized (pendingParameters) {
                                empty = pendingParameters.isEmpty();
                            }
                            if (DebugLog.enabled) {
                                DebugLog.log("VoiceService", "clientVoiceActionChangeLanguage mSpeakThread =" + speakThread + " isEmptyTTSParameterlist=" + empty + " isSpeakBusy()" + isSpeaking() + " locale =" + locale + " mLocale =" + VoiceService.this.locale);
                            }
                            // Each request becomes both a queued transaction and the current
                            // target for parked requests, even when it equals the active locale.
                            LocaleChangeTransaction localeChangeTransaction = new LocaleChangeTransaction(locale);
                            localeChangeQueue.transactions.offer(localeChangeTransaction);
                            localeChangeQueue.current = localeChangeTransaction;
                            // Because && binds tighter than ||, the change is applied at once when
                            // nothing is queued or playing, or whenever no speak thread exists;
                            // otherwise playEnd2 applies it after the queue drains.
                            if (empty && !isSpeaking() || speakThread == null) {
                                changeLanguageTransaction(localeChangeQueue.peekTransaction());
                            }
                        }
                        break;
                    }
                }
            }
        });

    /**
     * Accepts a new request: it drops items with neither a word nor a non-negative resource id,
     * parks them in the latest locale transaction while changes are pending, and otherwise inserts
     * them into the sorted play queue.
     */
    public final void startTTs(TtsParameter ttsParameter)
    {
        if (DebugLog.enabled) {
            DebugLog.log("VoiceService", "startTTs mTTSParameterlist.size()=" + pendingParameters.size() + ", word " + ttsParameter.getWord());
        }
        // Example: an empty word with resId -1 is dropped, while an empty word with resId 0 passes
        // this check.
        if (StringUtils.isEmpty(ttsParameter.getWord()) && ttsParameter.getResId() < 0) {
            return;
        }
        if (localeChangeQueue.isPending()) {
            LocaleChangeQueue queue = localeChangeQueue;
            // Requests go to the most recent transaction rather than the head, so they play in the
            // last requested locale.
            LocaleChangeTransaction localeChangeTransaction = !queue.transactions.isEmpty() ? queue.current : null;
            synchronized (localeChangeTransaction) {
                if (DebugLog.enabled) {
                    DebugLog.log("VoiceService", "LocaleChangeTransaction mLocaleChangingTTSParameterlist size=" + localeChangeTransaction.parameters.size() + " locale=" + localeChangeTransaction.locale);
                }
                localeChangeTransaction.parameters.add(ttsParameter);
            }
        } else {
            synchronized (pendingParameters) {
                // Priority 0 items are accepted only into an empty queue; any other priority is
                // added. Example: with two items queued, a priority 0 item is dropped while a
                // priority 2 item is added and the list re-sorted.
                if (ttsParameter.getPriority() != 0 || pendingParameters.size() <= 0) {
                    pendingParameters.add(ttsParameter);
                    Collections.sort(pendingParameters);
                }
            }
        }
    }

    /**
     * Stops any running speak thread, settles the head locale change, then starts a fresh thread
     * that drains the queue.
     */
    public final void resumeSpeak()
    {
        stopSpeakThread();
        if (localeChangeQueue.isPending()) {
            LocaleChangeTransaction localeChangeTransaction = localeChangeQueue.peekTransaction();
            // A head change already matching the engine is merged into the queue and removed.
            if (AppUtils.localeEquals(localeChangeTransaction.locale, locale)) {
                synchronized (pendingParameters) {
                    localeChangeTransaction.transferTo(pendingParameters);
                    localeChangeQueue.removeTransaction(localeChangeTransaction);
                    if (!pendingParameters.isEmpty()) {
                        Collections.sort(pendingParameters);
                    } else {
                        if (localeChangeQueue.isPending()) {
                            changeLanguageTransaction(localeChangeQueue.peekTransaction());
                        }
                    }
                }
            } else {
                synchronized (pendingParameters) {
                    // A mismatched change is applied only when nothing is left to play; otherwise
                    // the queued items play first in the current locale and playEnd2 applies it
                    // later.
                    if (pendingParameters.isEmpty()) {
                        changeLanguageTransaction(localeChangeTransaction);
                    }
                }
            }
        }
        // A new thread starts even when an engine rebuild was just posted; it polls every 100 ms
        // until items arrive.
        speakThread = new SpeakThread();
        speakThread.start();
    }

    /**
     * Runs after each item ends: it applies a waiting locale change once the queue is empty, then
     * wakes the speak thread so it can take the next item.
     */
    public final void playEnd2()
    {
        boolean empty;
        synchronized (pendingParameters) {
            empty = pendingParameters.isEmpty();
        }
        if (DebugLog.enabled) {
            DebugLog.log("VoiceService", "playEnd() isChangeLanguage()=" + localeChangeQueue.isPending() + " isEmptyTTSParameterlist=" + empty + " size=" + pendingParameters.size());
        }
        if (localeChangeQueue.isPending() && empty) {
            changeLanguageTransaction(localeChangeQueue.peekTransaction());
        }
        SpeakThread thread = speakThread;
        if (thread != null)
        {
            // The signal is sent while holding speakLock, as Condition requires.
            ReentrantLock speakLock = thread.speakLock;
            speakLock.lock();
            try {
                thread.speakCondition.signal();
            } finally {
                speakLock.unlock();
            }
        }
    }

    /**
     * Sets the stop flag and waits up to 1500 ms for the thread's notify. A thread blocked in
     * speakCondition.await is signalled so it sees the flag.
     */
    public final void stopSpeakThread()
    {
        if (speakThread != null) {
            // A thread that has already exited is simply dropped.
            if (speakThread.isAlive()) {
                SpeakThread speakThread1 = speakThread;
                synchronized (speakThread1) {
                    speakThread1.stopRequested = true;
                }
                speakThread1.speakLock.lock();
                try {
                    speakThread1.speakCondition.signal();
                } finally {
                    speakThread1.speakLock.unlock();
                }

                DebugLog.log("VoiceService", "\u7b49\u5f85\u8bed\u97f3\u64ad\u62a5\u7ebf\u7a0b\u7ed3\u675f");
                // This wait pairs with the notify at the end of SpeakThread.run, which is issued
                // on the same service monitor.
                synchronized (VoiceService.this) {
                    try
                    {
                        wait(1500L);
                        DebugLog.log("VoiceService", "\u8bed\u97f3\u64ad\u62a5\u7ebf\u7a0b\u5df2\u7ecf\u7ed3\u675f\u6216\u7b49\u5f85\u8d85\u65f6");
                    }
                    catch (InterruptedException interruptedexception)
                    {
                        DebugLog.log("VoiceService", "\u8bed\u97f3\u64ad\u62a5\u7ebf\u7a0b\u7b49\u5f85\u8d85\u65f6\u88ab\u6253\u65ad");
                    }
                }
            }
            // The reference is cleared even if the thread has not finished within the timeout.
            speakThread = null;
        }
    }

    /**
     * Turns engine events into queue progress: init errors of type 0 or 1 stop the speak thread,
     * and each play end reports status 0 to the client, clears speaking and runs playEnd2.
     */
    public TtsListener ttsListener = new TtsListener() {
            @Override
            public void onInitError(int i) {
                ComposeModifierHelpers.putPrefixedValue("onInitError type=", i, "VoiceService");
                if (i == 0 || i == 1) {
                    stopSpeakThread();
                }
            }

            @Override
            public void onPlayEnd() {
                DebugLog.log("VoiceService", "onPlayEnd()");
                // The client hears of the finished word before the next item can start.
                sendPlayStatus(VoiceService.this, 0);
                setSpeaking(false);
                playEnd2();
            }
        };

    @Override
    public final void onComplete() {
        setSpeaking(false);
        playEnd2();
    }
}
