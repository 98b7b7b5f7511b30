/*
 * Activity class that adds no behavior to AppCompatActivity.
 */
package cn.tornevia.hairdresser.share;

import android.support.v7.app.AppCompatActivity;

public class WeiboShareActivity extends AppCompatActivity {
}
