package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a package zip, synchronously, into targetDir (the zip's own folder). Every file entry
 * lands flat at the top of targetDir under its base name, whatever folder it had in the zip. The
 * zip itself is kept when unpacking succeeds and deleted when it fails: its existence is what
 * marks a package as downloaded.
 */
public class Decompress {

    private File zipFile;
    private String targetDir;

    public Decompress(Context context, File zipFile, String targetDir, String folderName) {
        this.zipFile = zipFile;
        this.targetDir = targetDir;
    }

    public void unzip() {
        new File(targetDir).mkdirs();
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || name.isEmpty()) {
                    continue;
                }
                try (FileOutputStream out = new FileOutputStream(new File(targetDir, name))) {
                    int count;
                    while ((count = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                zin.closeEntry();
            }
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            zipFile.delete();
        }
    }
}
