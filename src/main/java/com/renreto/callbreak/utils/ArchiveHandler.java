/*
 * Copies a file from the internal files into a local "assets" folder and returns the copy; dispose
 * deletes that whole folder.
 */
package com.renreto.callbreak.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class ArchiveHandler {
	
	 public static void dispose(){
 		Gdx.files.local("assets").deleteDirectory();
 	}

	
	 public static FileHandle init(String file){
		 try{
			FileHandle folder = Gdx.files.local("assets");
				 if(!folder.exists()){
					 folder.mkdirs();
				 }
				FileHandle sourceFile = Gdx.files.local("assets/"+file);
				if(!sourceFile.exists()){
					sourceFile.file().createNewFile();
				}
				// The false flag overwrites the file, so an old copy is replaced rather than
				// appended to.
				sourceFile.writeBytes(Gdx.files.internal(file).readBytes(), false);
				return sourceFile;
		 }catch(Exception ex){
			 ex.printStackTrace();
		 }
		 // Reached on any failure, such as a missing internal file, so callers must check for
		 // null.
		 return null;
	 }
	
  
}
