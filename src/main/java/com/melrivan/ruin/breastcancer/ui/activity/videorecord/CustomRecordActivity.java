/*
 * Records a short video from the camera. The SurfaceView holder's callbacks open the camera and
 * start its preview when the surface appears, and release it when the surface goes. The record
 * button switches between startRecord and stopRecord on the isRecording flag. startRecord unlocks
 * the camera and hands it to a new MediaRecorder that writes a time-stamped mp4 under external
 * storage's "update" folder. stopRecord stops the recorder and, on success, releases both and
 * opens NoteActivity with the path before finishing. releaseRecorder locks the camera again, so a
 * failed or cut-off recording leaves the preview running.
 */
package com.melrivan.ruin.breastcancer.ui.activity.videorecord;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.NoteActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录制小视频：shows the camera preview, records a short video with MediaRecorder and hands the
 * file back to NoteActivity (singleTask) through the "mVideoPath" extra, which NoteActivity reads
 * in onNewIntent. NoteActivity has asked for the camera, microphone and storage permissions.
 */
public class CustomRecordActivity extends NormalBaseActivity implements SurfaceHolder.Callback {

    private SurfaceView record_sv;
    private TextView record_tv_record;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * True only between a successful start() and the next stopRecord or surfaceDestroyed.
     */
    private boolean isRecording = false;
    /**
     * Set anew by each startRecord, so after a failed start it still names the file of that
     * attempt.
     */
    private String mVideoPath;
    /**
     * Names have one-second resolution, so two recordings in the same second share a path and the
     * later one overwrites the earlier.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_record;
    }

    @Override
    protected void initView() {
        record_sv = (SurfaceView) findViewById(R.id.record_sv);
        record_tv_record = (TextView) findViewById(R.id.record_tv_record);
    }

    @Override
    protected void setData() {
        surfaceHolder = record_sv.getHolder();
        // The camera is not opened here; it opens only once surfaceCreated fires.
        surfaceHolder.addCallback(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_iv_back:
                finish();
                break;
            case R.id.record_tv_record:
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
        }
    }

    // ----------------------------------------------camera preview----------------------------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. setDisplayOrientation then throws, and the catch below handles it.
            camera = Camera.open();
            // Turns the sensor's landscape image upright on a portrait screen;
            // setOrientationHint(90) in startRecord matches this.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("CustomRecordActivity", e.toString());
            // Leaves camera null, so a later tap on record shows the toast in startRecord instead
            // of recording.
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaving the screen while recording drops the unfinished video.
        if (isRecording) {
            isRecording = false;
            releaseRecorder();
            // mVideoPath is set here, because isRecording is only true after startRecord has run.
            new File(mVideoPath).delete();
            record_tv_record.setText("录制");
        }
        // The camera is released whether or not a recording was running.
        releaseCamera();
    }

    // ----------------------------------------------recording----------------------------------------------

    private void startRecord() {
        // camera is null after a failed open or after the surface was destroyed.
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/update");
        // The result of mkdirs is ignored; if the folder is missing, prepare() throws and the
        // catch below reports it.
        dir.mkdirs();
        // The name is the current time written as digits from year to second, followed by ".mp4".
        mVideoPath = dir.getAbsolutePath() + "/" + formatter.format(new Date()) + ".mp4";

        // The camera must be unlocked before setCamera so that MediaRecorder can drive it;
        // releaseRecorder locks it again.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // Both sources must be set before setProfile, which then sets the output format and the
        // encoders for them.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Uses 480p where the device offers it, otherwise the lowest profile.
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
        } else {
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
        }
        // Tags the file so that players turn it 90 degrees, matching the preview.
        mediaRecorder.setOrientationHint(90);
        // The output file and the preview surface must be set before prepare().
        mediaRecorder.setOutputFile(mVideoPath);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            record_tv_record.setText("停止");
        } catch (IOException | RuntimeException e) {
            Log.e("CustomRecordActivity", e.toString());
            releaseRecorder();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecord() {
        // The flag is cleared first, so the next tap starts a new recording even when stop()
        // throws.
        isRecording = false;
        record_tv_record.setText("录制");
        try {
            // stop() finishes writing the mp4 file.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet (the button was tapped right away).
            releaseRecorder();
            new File(mVideoPath).delete();
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        releaseRecorder();
        // The camera is released before leaving, so surfaceDestroyed finds it null later and does
        // nothing more with it.
        releaseCamera();
        Intent intent = new Intent(this, NoteActivity.class);
        intent.putExtra("mVideoPath", mVideoPath);
        startActivity(intent);
        finish();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset() comes before release(), and the field is set to null so a second call does
            // nothing.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                // Locking again matches the unlock in startRecord and only happens when a recorder
                // existed.
                camera.lock();
            }
        }
    }

    /**
     * stopPreview comes before release; the null check makes a repeat call do nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
