package cn.tornevia.hairdresser.hair.event;

/**
 * 配饰资源全屏相册展开事件
 */
public class PasterGalleryOpenEvent {

}
