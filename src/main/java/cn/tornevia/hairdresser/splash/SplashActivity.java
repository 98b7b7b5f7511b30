/*
 * Shows a full-screen entry screen with two text buttons that share one click listener. The
 * hairstyle button opens the type chooser, and the barber shop button only shows a placeholder
 * toast.
 */
package cn.tornevia.hairdresser.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.type.ChooseTypeActivity;
import cn.tornevia.hairdresser.util.ToastUtil;
import cn.tornevia.hairdresser.util.WindowUtil;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView btn_try_hair;
    private TextView btn_barber_shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setFullScreen(this);
        setContentView(R.layout.activity_splash);
        btn_try_hair = (TextView) findViewById(R.id.btn_try_hair);
        btn_barber_shop = (TextView) findViewById(R.id.btn_barber_shop);
        btn_try_hair.setOnClickListener(this);
        btn_barber_shop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are sorted by view id, so a view wired to this listener with any other id falls
        // to the default case and does nothing.
        switch (view.getId()) {
            case R.id.btn_try_hair:
                toHair();
                break;
            case R.id.btn_barber_shop:
                toShop();
                break;
            default:
                break;
        }
    }

    private void toHair() {
        // The intent is explicit and has no extras; this activity is not finished, so pressing
        // back returns here.
        Intent it = new Intent(this, ChooseTypeActivity.class);
        startActivity(it);
    }

    private void toShop() {
        ToastUtil.showToastWorkingOn(this);
    }

}
