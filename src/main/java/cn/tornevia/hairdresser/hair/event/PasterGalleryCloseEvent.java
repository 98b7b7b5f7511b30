package cn.tornevia.hairdresser.hair.event;

/**
 * 配饰资源全屏相册折叠事件
 */
public class PasterGalleryCloseEvent {

}
