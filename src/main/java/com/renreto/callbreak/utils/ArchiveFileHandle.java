/*
 * Lets libGDX read files packed in a zip archive as if they were internal files. The entry is
 * looked up once when the handle is made: exists and length answer from it, and read opens a
 * stream on it. Navigation builds new handles on the same archive from joined paths.
 */
package com.renreto.callbreak.utils;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A file handle over one entry of a zip archive; path() is the entry name, and parent(), child()
 * and sibling() stay inside the same archive.
 */
public class ArchiveFileHandle extends FileHandle {

    private final ZipFile archive;
    private final ZipEntry archiveEntry;

    public ArchiveFileHandle(ZipFile archive, String fileName) {
        // Backslashes become forward slashes so names match the separator used for zip entry
        // names.
        super(fileName.replace('\\', '/'), FileType.Internal);
        this.archive = archive;
        // Null when the name has no entry. exists is then false and length 0, and read throws a
        // GdxRuntimeException.
        this.archiveEntry = archive.getEntry(path());
    }

    @Override
    public FileHandle child(String name) {
        // At the root, whose path is "", the name is used as is; otherwise it is joined with the
        // platform separator, so "skins" and "ui.png" give "skins/ui.png" on Android.
        if (path().length() == 0) return new ArchiveFileHandle(archive, name);
        return new ArchiveFileHandle(archive, new File(file, name).getPath());
    }

    @Override
    public FileHandle sibling(String name) {
        return parent().child(name);
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        // A top-level entry's parent is the root, path "".
        return new ArchiveFileHandle(archive, parent == null ? "" : parent.getPath());
    }

    @Override
    public InputStream read() {
        try {
            return archive.getInputStream(archiveEntry);
        } catch (Exception e) {
            // Any failure to open the entry is rethrown as libGDX's runtime exception naming the
            // path.
            throw new GdxRuntimeException("File not found: " + path() + " (Archive)", e);
        }
    }

    @Override
    public boolean exists() {
        return archiveEntry != null;
    }

    @Override
    public long length() {
        return archiveEntry != null ? archiveEntry.getSize() : 0;
    }
}
