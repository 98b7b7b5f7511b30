/*
 * Lets the user pick a hair type on a full-screen screen, with all five views sharing this
 * activity as their click listener. The three type buttons open the hair screen and pass a "type"
 * string extra of "woman", "man" or "baby". The back icon behaves like the system back key, and
 * the settings icon opens the settings screen.
 */
package cn.tornevia.hairdresser.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.HairActivity;
import cn.tornevia.hairdresser.settings.SettingsActivity;
import cn.tornevia.hairdresser.util.WindowUtil;

public class ChooseTypeActivity extends AppCompatActivity implements View.OnClickListener {
    private View btn_type_woman;
    private View btn_type_man;
    private View btn_type_baby;
    private View iv_back;
    private View iv_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setFullScreen(this);
        setContentView(R.layout.activity_choose_type);
        btn_type_woman = findViewById(R.id.btn_type_woman);
        btn_type_man = findViewById(R.id.btn_type_man);
        btn_type_baby = findViewById(R.id.btn_type_baby);
        iv_back = findViewById(R.id.iv_back);
        iv_settings = findViewById(R.id.iv_settings);
        btn_type_woman.setOnClickListener(this);
        btn_type_man.setOnClickListener(this);
        btn_type_baby.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case maps one view id to one action, and unlisted ids are ignored, so a new view
        // needs both a listener and a case here.
        switch (view.getId()){
            case R.id.btn_type_woman:
                toHairActivity("woman");
                break;
            case R.id.btn_type_man:
                toHairActivity("man");
                break;
            case R.id.btn_type_baby:
                toHairActivity("baby");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_settings:
                pressSettings();
                break;
            default:
                break;
        }
    }

    private void toHairActivity(String type){
        Intent it = new Intent(this, HairActivity.class);
        // The type travels only as this string extra, so the key "type" and the lowercase values
        // must match whatever reads them.
        it.putExtra("type", type);
        startActivity(it);
    }

    private void pressSettings() {
        Intent it = new Intent(this, SettingsActivity.class);
        startActivity(it);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
