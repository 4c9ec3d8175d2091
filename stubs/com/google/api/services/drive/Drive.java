// Stand-in for the Google Drive client (google-api-services-drive, not served here): each account's Drive is a sub-folder of the folder named by the system property gtv.drive; its files are the Drive files and a file's id is its name.
package com.google.api.services.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Drive {

    /** A file of the Drive: id, title and last change. */
    public static class DriveFile {
        private final File file;

        DriveFile(File file) { this.file = file; }

        public String getId() { return file.getName(); }
        public String getTitle() { return file.getName(); }
        public long getModifiedDate() { return file.lastModified(); }
    }

    private final File folder;

    public Drive(String accountName) throws IOException {
        String root = System.getProperty("gtv.drive");
        if (root == null || !new File(root).isDirectory()) {
            throw new IOException("Google Drive cannot be reached (no folder in gtv.drive)");
        }
        folder = new File(root, accountName);
    }

    /** The account's files; an account with no folder has none. */
    public List<DriveFile> listFiles() {
        List<DriveFile> files = new ArrayList<DriveFile>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(new DriveFile(child));
                }
            }
        }
        return files;
    }

    /** The content of the file with this id. */
    public InputStream download(String fileId) throws IOException {
        File file = new File(folder, fileId);
        if (!folder.equals(file.getParentFile()) || !file.isFile()) {
            throw new FileNotFoundException("No Drive file " + fileId);
        }
        return new FileInputStream(file);
    }
}
