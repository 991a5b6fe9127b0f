/*
 * Manages the application's data folder, whose path is fixed when the class loads and depends on
 * the platform. It counts and lists the files there, deletes one file by name, and deletes every
 * file whose name ends in .tmp. Each static method builds a new File from the same path, so no
 * state is kept between calls. Only countFiles creates the folder when it is missing.
 */
package es.bralera.succesions.xml;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class DataDirectory {
	
	/**
	 * On Mac the path comes from LayoutConstants. Elsewhere it is the relative name data, which
	 * java.io.File resolves against the process working directory.
	 */
	private static final String dataDirPath = Utilidades.isMac() ? LayoutConstants.MAC_DATA_DIR : "data";

	public DataDirectory() {
		super();
		new ArrayList();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        builder.newDocument();
		}
		catch (ParserConfigurationException e) {
			// A parser configuration failure ends the whole process with exit status 1.
			System.out.println("Error while trying to instantiate DocumentBuilder " + e);
			System.exit(1);
		}
	}
	
	public final static int countFiles()
	{
		int result = 0;
		File theDataDir = new File(dataDirPath);
		if (theDataDir.exists()) {
			result = theDataDir.listFiles().length;
		} else {
			// mkdir creates only the last level of the path. This call still reports 0 files.
			theDataDir.mkdir();
		}
        return result;
	}
	
	public final static Vector listFiles()
	{
		Vector result = new Vector();
		File theDataDir = new File(dataDirPath);
		if (theDataDir.exists()) {
			File[] allFiles = theDataDir.listFiles();
			for (int i=0; i < allFiles.length; i++)
			{
				File file = allFiles[i];
				result.add(file);
			}
		}
        return result;
	}
	
	public final static void deleteTempFiles()
	{
		File theDataDir = new File(dataDirPath);
		if (theDataDir.exists()) {
			File[] allFiles = theDataDir.listFiles();
			for (int i=0; i < allFiles.length; i++)
			{
				if (allFiles[i].getName().endsWith(".tmp"))
				{
					allFiles[i].delete();
				}	
			}
		}
	}
	
	public final static void deleteFile(String fileName)
	{
        if (Utilidades.isMac())
        {
            fileName = System.getProperty("file.separator") + fileName; 
        }
        File aFile = new File(dataDirPath + System.getProperty("file.separator") + fileName);
		aFile.delete();
	}
	
}
