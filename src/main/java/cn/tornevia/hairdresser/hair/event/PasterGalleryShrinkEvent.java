package cn.tornevia.hairdresser.hair.event;

/**
 * 配饰资源半屏相册展开事件
 */
public class PasterGalleryShrinkEvent {

}
