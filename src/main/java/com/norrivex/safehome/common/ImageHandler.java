/*
 * Copies an image from a file path into the app's private files directory under a given name,
 * replacing any earlier copy, and deletes such copies by name.
 */
package com.norrivex.safehome.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageHandler {

    Context context;
    public ImageHandler(Context context){
        this.context = context;
    }

    public void saveImage(String imageName, String imagePath){
        // Deleting first means a null path leaves no stored image under that name.
        deleteImage(imageName);
        if(imagePath != null){
            File imageFile = new File(imagePath);
            try (InputStream in = new FileInputStream(imageFile);
                 FileOutputStream out = context.openFileOutput(imageName, Context.MODE_PRIVATE)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            catch (IOException e){
                // A failure is only logged; bytes already copied stay in the file.
                e.printStackTrace();
            }
        }

    }

    public void deleteImage(String imageName){
        // This is the same directory openFileOutput writes to, so it finds the files that
        // saveImage created.
        String imagePath = context.getFilesDir().getAbsolutePath();
        File imageFile = new File(imagePath + "/" + imageName);
        if(imageFile.exists()){
            imageFile.delete();
        }
    }
}
