/*
 * Settings screen for two stored preferences: whether a watermark is added, and the folder shown
 * as the restore path. The watermark switch loads its state from SharedPreferencesUtil and writes
 * each change back. Tapping change_position opens the file browser, and the chosen folder returns
 * as a FileSelectedEvent over EventBus. That event updates the label and the stored path.
 * Registering in onCreate and unregistering in onDestroy limit event delivery to the activity's
 * lifetime.
 */
package cn.tornevia.hairdresser.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.fileExplore.event.FileSelectedEvent;
import cn.tornevia.hairdresser.fileExplore.ui.ActivityFileExplore;
import cn.tornevia.hairdresser.hair.HairActivity;
import cn.tornevia.hairdresser.util.SharedPreferencesUtil;
import cn.tornevia.hairdresser.util.WindowUtil;
import cn.tornevia.hairdresser.view.aSwitcher.ACustomSwitcher;
import cn.tornevia.hairdresser.view.subSwitcher.QQBrowserSwitcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private View btn_back;
    private View water_view;
    private TextView tv_store_detail;
    private View change_position;
    private QQBrowserSwitcher custom_switcher_water_mask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setFullScreen(this);
        setContentView(R.layout.activity_settings);
        btn_back = findViewById(R.id.btn_back);
        water_view = findViewById(R.id.water_view);
        water_view.setOnClickListener(this);
        tv_store_detail = (TextView) findViewById(R.id.tv_store_detail);
        change_position = findViewById(R.id.change_position);
        btn_back.setOnClickListener(this);
        change_position.setOnClickListener(this);
        custom_switcher_water_mask = (QQBrowserSwitcher) findViewById(R.id.custom_switcher_water_mask);
        // The stored state is applied before the listener is attached, so this first setChecked
        // cannot write the preference back.
        custom_switcher_water_mask.setChecked(SharedPreferencesUtil.getAddWaterMask(this));
        custom_switcher_water_mask.setOnCheckedChangeListener(new ACustomSwitcher.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ACustomSwitcher aCustomSwitcher, boolean currCheckState) {
                // Persists the new state on every change the switch reports, whether it came from
                // the switch or from the row tap in pressWater.
                SharedPreferencesUtil.setAddWaterMask(SettingsActivity.this,currCheckState);
            }
        });
        // Registered before the user can open the file browser, so a FileSelectedEvent posted
        // while this screen exists reaches onMessageEvent.
        EventBus.getDefault().register(this);

        // Fills the path label from the stored preference when the screen opens.
        updateUi();
    }

    private void updateUi() {
        String restorePath = SharedPreferencesUtil.getRestorePath(this);
        tv_store_detail.setText(restorePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view fall through and do nothing.
        switch (view.getId()){
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.water_view:
                pressWater();
                break;
            case R.id.change_position:
                changeFilePosition();
                break;
        }
    }

    private void pressWater() {
        // Lets a tap anywhere on the watermark row flip the switch.
        custom_switcher_water_mask.toggle();
    }


    private void changeFilePosition() {
        Intent fileIntent = new Intent();
        // The browser is started without waiting for a result; the chosen folder comes back
        // through onMessageEvent rather than onActivityResult.
        fileIntent.setClass(this,ActivityFileExplore.class);
        startActivity(fileIntent);
    }
    /**
     * Runs on the main thread because it writes to a TextView. The chosen folder is shown and
     * stored as the restore path, where saved pictures go.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileSelectedEvent event) {
        if(event !=null) {
            // The label is updated first, then the path is persisted, so updateUi shows the same
            // value the next time the screen opens.
            tv_store_detail.setText(event.filePath);
            SharedPreferencesUtil.setRestorePath(this, event.filePath);
        }
    }

    private void pressSettings() {
        Intent it = new Intent(this, HairActivity.class);
        startActivity(it);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
