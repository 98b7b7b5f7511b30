/*
 * Application entry point that keeps a static reference to itself for app-wide Context access. On
 * creation it installs the Weibo SDK with its auth info, then sorts the hair sample drawables into
 * man, woman and baby groups in HairResManager. The static instance is set before either init
 * step, so code they trigger can already call getInstance.
 */
package cn.tornevia.hairdresser;

import android.app.Application;
import android.content.Context;

import cn.tornevia.hairdresser.util.HairResManager;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.lang.reflect.Field;

public class HairDresserApplication extends Application {

    private static HairDresserApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initWeibo();
        initHairPicRes();
    }

    private void initWeibo() {
        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
    }

    private void initHairPicRes(){
        try {
            // Reflects over the generated drawable resource IDs and uses only the field names; any
            // exception stops the scan and can leave the groups partly filled.
            Field[] fields = R.drawable.class.getFields();
            HairResManager hairResManager = HairResManager.getInstance();
            for (Field f: fields){
                String fieldName = f.getName();
                if(fieldName.startsWith("hair_sample_man")){
                    hairResManager.putManRes(fieldName);
                }else if(fieldName.startsWith("hair_sample_woman")){
                    hairResManager.putWomanRes(fieldName);
                }else if(fieldName.startsWith("hair_sample_baby")){
                    hairResManager.putBabyRes(fieldName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
