package cn.tornevia.hairdresser.constants;

import android.os.Environment;

import java.util.ArrayList;

public class Constants {

    /**
     * 4x5 colour matrices for hair colours, in the order of HairColorGalleryAdapter's names.
     */
    public static class HairColorFloats {
        // 原色
        public static final float[] colorArray0 = {
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0};
        // 红
        public static final float[] colorArray1 = tint(220, 30, 40);
        // 橙
        public static final float[] colorArray2 = tint(255, 128, 0);
        // 黄
        public static final float[] colorArray3 = tint(255, 215, 0);
        // 绿
        public static final float[] colorArray4 = tint(40, 180, 60);
        // 青
        public static final float[] colorArray5 = tint(0, 170, 160);
        // 蓝
        public static final float[] colorArray6 = tint(30, 60, 220);
        // 紫
        public static final float[] colorArray7 = tint(140, 40, 180);
        // 靛
        public static final float[] colorArray8 = tint(75, 0, 130);
        // 朱
        public static final float[] colorArray9 = tint(230, 70, 30);
        // 湖
        public static final float[] colorArray10 = tint(30, 140, 200);

        /**
         * Keeps 60% of each channel (the hair's light and shade) and adds 40% of the colour;
         * alpha is kept.
         */
        private static float[] tint(int r, int g, int b) {
            return new float[]{
                    0.6f, 0, 0, 0, 0.4f * r,
                    0, 0.6f, 0, 0, 0.4f * g,
                    0, 0, 0.6f, 0, 0.4f * b,
                    0, 0, 0, 1, 0};
        }
    }

    public static class PasterBean {
        public String type;
        public String title;
        public int maxAdd;

        public PasterBean(String type, String title, int maxAdd) {
            this.type = type;
            this.title = title;
            this.maxAdd = maxAdd;
        }
    }

    /**
     * Paster pages; each type's drawables are named paster_<type>_N.
     */
    public static class PasterType {
        public static ArrayList<PasterBean> getConfigs() {
            ArrayList<PasterBean> configs = new ArrayList<>();
            configs.add(new PasterBean("hat", "帽子", 1));
            configs.add(new PasterBean("glasses", "眼镜", 1));
            configs.add(new PasterBean("beard", "胡子", 1));
            return configs;
        }
    }

    public static class FileConfig {
        public static final String fileSDCardDir = Environment.getExternalStorageDirectory() + "/hairdresser";
    }
}
