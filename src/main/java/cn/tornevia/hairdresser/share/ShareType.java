/*
 * Kinds of content a share can carry, from plain text to a web page.
 */
package cn.tornevia.hairdresser.share;

public enum ShareType{
    text,
    image,
    music,
    video,
    webpage;
}
