/*
 * Holds one gallery entry, an image path and an int paster type. PasterGalleryAdapter binds it and
 * ClickPasterGalleryItemEvent carries it.
 */
package cn.tornevia.hairdresser.hair.bean;

public class PasterGalleryItemBean {
    public String imagePath;
    public int pasterType;

    public PasterGalleryItemBean(String imagePath, int pasterType) {
        this.imagePath = imagePath;
        this.pasterType = pasterType;
    }
}
