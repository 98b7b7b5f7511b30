package cn.tornevia.hairdresser.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.tornevia.hairdresser.R;
import cn.tornevia.image_multi_selector.utils.FileUtils;

/**
 * Preview of the back camera and a shutter button. The picture is saved to a new file and the
 * screen finishes with result 40001 and the file's "path"; back or a failure finishes cancelled.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private SurfaceView surface_camera;
    private Button btn_shutter;
    private Camera mCamera;
    private SurfaceHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        surface_camera = (SurfaceView) findViewById(R.id.surface_camera);
        btn_shutter = (Button) findViewById(R.id.btn_shutter);
        surface_camera.getHolder().addCallback(this);
        btn_shutter.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open();
        if (mCamera == null) {
            // no back camera
            finish();
            return;
        }
        // the screen is portrait, a back camera sensor lies at 90 degrees to it
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(90);
        mCamera.setParameters(parameters);
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Runs once both the camera and the surface are there, whichever comes last.
     */
    private void startPreview() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void onClick(View view) {
        // one picture per screen; a second tap while taking would fail
        btn_shutter.setEnabled(false);
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    File file = FileUtils.createTmpFile(CameraActivity.this);
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    Intent result = new Intent();
                    result.putExtra("path", file.getAbsolutePath());
                    setResult(40001, result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
