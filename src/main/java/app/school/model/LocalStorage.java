/*
 * Keeps one shared holder for a file name and a File, created lazily by getInstance. The two
 * values are set independently and are not kept in sync.
 */
package app.school.model;

import java.io.File;

public class LocalStorage {

    String fileName;

    File file;
    public static LocalStorage instance;

    public static LocalStorage getInstance() {
        if (instance == null)
            instance = new LocalStorage();
        return instance;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
