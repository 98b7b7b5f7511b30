/*
 * Contract for starting a login that reports its outcome to a PlatformActionListener.
 */
package cn.tornevia.hairdresser.share;

public interface ILoginManager {
    /**
     * 普通的登陆接口
     */
    void login(PlatformActionListener pListener);
}
