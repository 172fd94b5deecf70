/*
 * Holds one call record (direction, start and end time, audio route) and reads which audio output
 * is active from AudioManager.
 */
package com.prirevan.gooddrivernew.model.phone.call;

import android.content.Context;
import android.media.AudioManager;

public class DrivingCallData
{
    /**
     * Codes returned by getPlayType and stored in PD_AUDIO.
     */
    public static final int PIO_TYPE_NONE = 0;
    public static final int PIO_TYPE_SPEAKER = 1;
    public static final int PIO_TYPE_HEADSET = 2;
    public static final int PIO_TYPE_BLUETOOTH = 3;

    /**
     * DrivingCallManager sets PI for answered incoming calls and PO for outgoing ones.
     */
    public static final String PD_TYPE_PI = "PI";
    public static final String PD_TYPE_PO = "PO";

    /**
     * Holds whatever the caller sets; DrivingCallManager uses SystemClock.elapsedRealtime
     * milliseconds, so PD_END_TIME minus PD_START_TIME is the call length.
     */
    private long PD_START_TIME = 0;

    public long getPD_START_TIME()
    {
        return PD_START_TIME;
    }

    public void setPD_START_TIME(long PD_START_TIME)
    {
        this.PD_START_TIME = PD_START_TIME;
    }

    public long getPD_END_TIME()
    {
        return PD_END_TIME;
    }

    public void setPD_END_TIME(long PD_END_TIME)
    {
        this.PD_END_TIME = PD_END_TIME;
    }

    public String getPD_TYPE()
    {
        return PD_TYPE;
    }

    public void setPD_TYPE(String PD_TYPE)
    {
        this.PD_TYPE = PD_TYPE;
    }

    public int getPD_AUDIO()
    {
        return PD_AUDIO;
    }

    public void setPD_AUDIO(int PD_AUDIO)
    {
        this.PD_AUDIO = PD_AUDIO;
    }

    private long PD_END_TIME = 0;
    private String PD_TYPE = null;
    private int PD_AUDIO = 0;

    /**
     * Checks run in priority order: Bluetooth SCO or A2DP wins over a wired headset, which wins
     * over speakerphone; with none on it returns PIO_TYPE_NONE.
     */
    public static int getPlayType(Context context)
    {
        AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if ((localAudioManager.isBluetoothScoOn()) ||
                (localAudioManager.isBluetoothA2dpOn()))
        {
            return PIO_TYPE_BLUETOOTH;
        }
        if (localAudioManager.isWiredHeadsetOn())
        {
            return PIO_TYPE_HEADSET;
        }
        if (localAudioManager.isSpeakerphoneOn())
        {
            return PIO_TYPE_SPEAKER;
        }
        return PIO_TYPE_NONE;
    }
}
