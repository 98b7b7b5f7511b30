/*
 * Carries a picked file's name, path, length and the File itself over EventBus, from the file
 * explorer to any subscriber.
 */
package cn.tornevia.hairdresser.fileExplore.event;

import java.io.File;

public class FileSelectedEvent {
    public String fileName;
    public String filePath;
    public File file;
    public long fileLength;

    public FileSelectedEvent(String fileName, String filePath, long fileLength, File file) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.file = file;
        this.fileLength = fileLength;
    }
}
