/*
 * Holds one process-wide set of three string lists, one per hair type, created on the first
 * getInstance call. Callers append with the put methods and read back through getters that hand
 * out the live lists.
 */
package cn.tornevia.hairdresser.util;

import java.util.ArrayList;

public class HairResManager {
    private static HairResManager instance;

    private ArrayList<String> manHairRes;
    private ArrayList<String> womanHairRes;
    private ArrayList<String> babyHairRes;

    private HairResManager(){
        manHairRes = new ArrayList<>();
        womanHairRes = new ArrayList<>();
        babyHairRes = new ArrayList<>();
    }

    public static HairResManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (HairResManager.class) {
                if (instance == null) {
                    instance = new HairResManager();
                }
            }
        }
        return instance;
    }

    public void putManRes(String man){
        manHairRes.add(man);
    }

    public void putWomanRes(String woman){
        womanHairRes.add(woman);
    }

    public void putBabyRes(String baby){
        babyHairRes.add(baby);
    }

    public ArrayList<String> getManRes() {
        // Returns the internal list, not a copy, so changes made by one caller are seen by all.
        return manHairRes;
    }

    public ArrayList<String> getWomanRes() {
        return womanHairRes;
    }

    public ArrayList<String> getBabyRes() {
        return babyHairRes;
    }
}
