/*
 * onCreateView builds the screen from the arguments and starts a once-a-second timer on the
 * overlay's chronometer. It then picks one kind of playback in this order: looping contact audio
 * for a voice call, then a YouTube id from the arguments or the contact, then the contact's own
 * video. onDestroyView stops the timer, the video view and the audio, so every path must create
 * counterTimer and videoView first.
 */
package app.oncall.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.call.CallEndListener;
import app.call.CallType;
import app.call.CounterTask;
import app.call.R;
import app.contacts.ui.ContactPhotoLoader;
import evveza.model.Contact;
import evveza.model.Video2;

import java.util.Timer;

import net.brivabex.fakecalllib.youtube.YoutubeVideoFragment;

/**
 * The on-call screen: plays the caller's video (a bundled raw video, a file or a YouTube video)
 * under an overlay with the caller's name and number, the call time and a hang-up button. A voice
 * call shows the photo instead and plays the contact's own audio when it has one. Arguments:
 * "contact", "callType", "videoId" (a YouTube video to play instead of the contact's), "developerKey"
 * and "layout" (the overlay). Hang up ends the call through the host's CallEndListener.
 */
public class VideoCallFragment extends Fragment implements View.OnClickListener {

    Contact contact;
    CallType callType;
    VideoView videoView;
    /**
     * Set only for a voice call whose contact has audio, otherwise null.
     */
    MediaPlayer audioPlayer;
    /**
     * Started before any media choice, so onDestroyView can always cancel it.
     */
    Timer counterTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        contact = (Contact) args.getSerializable("contact");
        // A missing callType means video; a name that is not a CallType makes valueOf throw.
        callType = args.getString("callType") == null ? CallType.video : CallType.valueOf(args.getString("callType"));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_videocall, container, false);
        videoView = (VideoView) view.findViewById(R.id.simpleVideoView);

        // 0, the default when no layout argument is given, selects the bundled
        // fragment_oncall_youtube_overlay_msnger layout.
        int layout = args.getInt("layout", 0);
        View overlay = inflater.inflate(layout != 0 ? layout : R.layout.fragment_oncall_youtube_overlay_msnger, view, false);
        // Added after the base layout is inflated, so it sits above the video view in the same
        // group.
        view.addView(overlay);
        overlay.findViewById(R.id.idViewHangupCall).setOnClickListener(this);
        if (contact != null) {
            ((TextView) overlay.findViewById(R.id.idViewCallerName)).setText(contact.getName());
            ((TextView) overlay.findViewById(R.id.idViewCallerNumber)).setText(contact.getNumber());
        }
        counterTimer = new Timer();
        // CounterTask first runs after one second and then every second.
        counterTimer.schedule(new CounterTask((TextView) overlay.findViewById(R.id.chronometer)), 1000, 1000);

        // A voice call with no contact audio falls through and still plays a video here if one is
        // found.
        if (contact != null && callType == CallType.voice) {
            ImageView photoView = (ImageView) view.findViewById(R.id.imageViewProfile);
            photoView.setVisibility(View.VISIBLE);
            ContactPhotoLoader.setPhotoNoFallback(getActivity(), photoView, contact);
            if (contact.getRawAudio() != 0) {
                // MediaPlayer.create returns null when the resource cannot be played, and the call
                // then goes on silently.
                audioPlayer = MediaPlayer.create(getActivity(), contact.getRawAudio());
                if (audioPlayer != null) {
                    audioPlayer.setLooping(true);
                    audioPlayer.start();
                }
                // Returning here skips the video code, so a voice call with audio never starts the
                // VideoView.
                return view;
            }
        }

        Video2 video = contact == null ? null : contact.getPrimaryVideo();
        String videoId = args.getString("videoId");
        // An explicit videoId argument wins; otherwise only a contact video whose source is
        // youtube supplies an id.
        if (videoId == null && video != null && Video2.VideoSource.youtube.equals(video.getSource())) {
            videoId = video.getUid();
        }
        if (videoId != null) {
            // The skip time comes from the contact's video even when the id came from the
            // arguments, and is 0 when there is no video.
            playYoutube(view, videoId, video == null ? 0 : video.getSkipTime());
        } else if (video != null) {
            // A user's video is a file; a built-in one is a raw resource of this package.
            videoView.setVideoURI(video.getFilePath() != null ? Uri.parse(video.getFilePath())
                    : Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + video.getRaw()));
            videoView.start();
        }
        return view;
    }

    void playYoutube(View view, String videoId, long skipTime) {
        // The VideoView is hidden and the container shown; the YouTube fragment is a child, so it
        // goes away with this fragment.
        videoView.setVisibility(View.GONE);
        view.findViewById(R.id.viewOnCallContainer).setVisibility(View.VISIBLE);
        Bundle arguments = new Bundle();
        arguments.putString("developerKey", getArguments().getString("developerKey"));
        arguments.putString("videoId", videoId);
        arguments.putLong("skipTime", skipTime);
        Fragment youtubeFragment = Fragment.instantiate(getActivity(), YoutubeVideoFragment.class.getName());
        youtubeFragment.setArguments(arguments);
        getChildFragmentManager().beginTransaction().add(R.id.viewOnCallContainer, youtubeFragment, "youtube").commit();
    }

    /**
     * The host activity must implement CallEndListener, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((CallEndListener) getActivity()).onCallEnded();
    }

    @Override
    public void onDestroyView() {
        counterTimer.cancel();
        // Also called when YouTube or audio played, in which case the VideoView was never started.
        videoView.stopPlayback();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroyView();
    }
}
