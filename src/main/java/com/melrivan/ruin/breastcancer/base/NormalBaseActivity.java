package com.melrivan.ruin.breastcancer.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.melrivan.ruin.breastcancer.utils.Utils;

/**
 * Base of every screen: sets the layout, then initView() finds the views and setData() fills them.
 */
public abstract class NormalBaseActivity extends AppCompatActivity {
    protected ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = Utils.getProgress(this);
        setContentView(getLayoutId());
        initView();
        setData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setData();

    public void goneView(View view) {
        view.setVisibility(View.GONE);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Full-screen look (tabs with their own header image). */
    public void hideBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Normal status bar. */
    public void showBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Calls the hotline; without the permission it asks for it with request code 100, and the
     * screen's onRequestPermissionsResult calls this again once it is granted.
     */
    public void callUp() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000")));
        }
    }
}
