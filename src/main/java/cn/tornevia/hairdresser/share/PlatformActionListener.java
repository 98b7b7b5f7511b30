/*
 * Outcome callbacks for a platform action: completion with a user info map, an error message, or a
 * cancel.
 */
package cn.tornevia.hairdresser.share;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(String platform, HashMap<String, Object> userInfo);

    void onError(String platform, String error);

    void onCancel(String platform);

}
