/*
 * Hosts VideoCallFragment, passing on the intent's contact and call type plus a developer key read
 * through ServerUrlBuilder, and adds a SurfaceView for the camera. The camera opens when that
 * surface is created; when ContactDatabase says to record, a MediaRecorder takes over the unlocked
 * camera. stopCamera undoes both and is reached from surface destruction, from the hang-up through
 * onCallEnded and from onDestroy, so it must cope with being called more than once.
 */
package net.brivabex.fm.oncall;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import app.call.BaseCallActivity;
import app.call.CallEndListener;
import app.calldb.ContactDatabase;
import app.log.Logger;
import app.media.io.MediaFiles;
import app.oncall.ui.VideoCallFragment;
import app.server.ServerUrlBuilder;
import net.brivabex.fm.R;

/**
 * The answered call: the contact's video from the "contact" and "callType" extras, with the front
 * camera's preview in a corner. When the record choice is on, the camera is recorded to a new file
 * until the call ends.
 */
public class AppOnCallActivity extends BaseCallActivity implements CallEndListener, SurfaceHolder.Callback {

    Camera camera;
    MediaRecorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_oncall);
        // On recreation the fragment manager restores the fragment with its arguments, so only a
        // fresh start adds one.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("contact", getIntent().getSerializableExtra("contact"));
            args.putString("callType", getIntent().getStringExtra("callType"));
            args.putString("developerKey", ServerUrlBuilder.getDecryptedString(this, R.string.youtube));
            Fragment callFragment = Fragment.instantiate(this, VideoCallFragment.class.getName());
            callFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentOnCall, callFragment, "fragmentOnCall").commit();
        }
        // The preview surface is rebuilt every time, since the camera is opened per surface and
        // released when the surface goes.
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        ((ViewGroup) findViewById(R.id.camera_preview_lib)).addView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // frontCamera falls back to camera 0 when no front camera exists.
            camera = Camera.open(frontCamera());
            // Rotated a fixed 90 degrees, whatever the current display rotation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Any failure in open, preview or recording setup is logged and the call continues;
            // whatever was opened is still freed by stopCamera.
            if (ContactDatabase.getRecordVideo(this)) startRecording(holder);
        } catch (Exception e) {
            Logger.error("FM:ONCALL", "camera preview failed", e);
        }
    }

    void startRecording(SurfaceHolder holder) throws IOException {
        // MediaRecorder can use the camera only after it is unlocked, and the calls that follow
        // keep MediaRecorder's required order: sources, format, encoders, output, preview,
        // prepare, start.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Each recording goes to a new path from MediaFiles.
        recorder.setOutputFile(MediaFiles.createTempVideoPath());
        recorder.setPreviewDisplay(holder.getSurface());
        recorder.prepare();
        recorder.start();
        // Set once recording has started and cleared again in stopCamera.
        recording = true;
    }

    static int frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the index of the first front-facing camera found.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        return 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // the preview keeps its size
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    /**
     * Stops the recording, if any, and frees the camera.
     */
    void stopCamera() {
        if (recorder != null) {
            try {
                // stop throws when no valid data was recorded, for example just after start; the
                // error is logged and release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                Logger.error("FM:ONCALL", "stop recording failed", e);
            }
            recorder.release();
            recorder = null;
            // Nulling the fields makes later calls skip both blocks, so a second call does
            // nothing.
            recording = false;
        }
        // The camera is released after the recorder, which was using it.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onCallEnded() {
        stopCamera();
        // onDestroy calls stopCamera again afterwards and finds both fields already null.
        finish();
    }

    @Override
    protected void onDestroy() {
        stopCamera();
        super.onDestroy();
    }
}
