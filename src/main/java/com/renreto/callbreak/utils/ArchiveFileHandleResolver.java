/*
 * Resolves every asset name to an ArchiveFileHandle over one zip archive, so an asset manager
 * using this resolver reads assets from that archive. The archive comes from the constructor or
 * from setZipFile.
 */
package com.renreto.callbreak.utils;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.util.zip.ZipFile;

public class ArchiveFileHandleResolver implements FileHandleResolver {

    /**
     * Stays null after the no-argument constructor, and resolve passes it on unchanged, so
     * setZipFile must be called before resolving.
     */
    private ZipFile archive;

    public ArchiveFileHandleResolver() {}

    public ArchiveFileHandleResolver(ZipFile archive) {
        this.archive = archive;
    }

    @Override
    public FileHandle resolve(String filename) {
        return new ArchiveFileHandle(archive, filename);
    }

    public void setZipFile(ZipFile archive) {
        this.archive = archive;
    }

}
