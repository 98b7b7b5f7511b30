package cn.tornevia.hairdresser.fileExplore.model;

/**
 * One row of the file explorer. Folders sort before files (CompareHelper compares the types).
 */
public class ItemFile {
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    public int type;
    public String name;
    public String path;

    public ItemFile(int type, String name, String path) {
        this.type = type;
        this.name = name;
        this.path = path;
    }

    public boolean isDirectory() {
        return type == TYPE_FOLDER;
    }
}
