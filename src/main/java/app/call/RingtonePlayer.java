/*
 * Plays the device's default ringtone, or a raw resource, on a loop through one MediaPlayer field.
 * stopRingtone stops and releases whichever player the latest start call assigned. Errors while
 * starting are swallowed, so a failed start is silent.
 */
package app.call;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingtonePlayer {


    MediaPlayer mediaPlayer;

    Context context;

    public RingtonePlayer(Context context){
        this.context = context;
    }


	public void startRingtone() {
		try {
            int type = RingtoneManager.TYPE_RINGTONE;
			Uri notification = RingtoneManager.getDefaultUri(type);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(context, notification);
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
         	 // When the ring stream is muted, the player is left unprepared and silent but stays
         	 // assigned, so stopRingtone still releases it.
         	 if (am.getStreamVolume(AudioManager.STREAM_RING) != 0) {
         	     mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
         	     mediaPlayer.setLooping(true);
         	     mediaPlayer.prepare();
         	     mediaPlayer.start();
         	 }
		} catch (Exception e) {
            // playback failures are ignored
		}
	}

	public void stopRingtone() {
	    if(mediaPlayer!=null){
	        if (mediaPlayer.isPlaying()) {
	            mediaPlayer.stop();
	        }
	
	        mediaPlayer.release();
	    }
		// Runs even when the field was already null, so repeated calls do nothing further.
		mediaPlayer = null;
	}

    public void playResource(int res){
        try {
            // create() returns an already prepared player, so no prepare call is needed. A null
            // result fails in the catch below.
            mediaPlayer = MediaPlayer.create(context, res );
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

        } catch (Exception e) {
            // playback failures are ignored
        }
    }
}
