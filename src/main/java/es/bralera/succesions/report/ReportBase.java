package es.bralera.succesions.report;


import com.lowagie.text.Document;
import com.lowagie.text.PageSize;

import es.bralera.succesions.common.FileListing;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base for report generators. Each instance owns one A4 iText Document. The class also holds the
 * shared output directory and the helpers that find or open a PDF viewer.
 */
public class ReportBase
{

    /**
     * Document used for writing the PDF.
     */
    public Document document = null;

    /**
     * Directory to place all generated reports.
     */
    public final static String outputDir = (Utilidades.isMac() ? LayoutConstants.TMP_DIR : "tmp") + 
        System.getProperty("file.separator");

    /**
     * Logger for this class.
     */
    private static Logger logger = Logger.getLogger(ReportBase.class);

    /**
     * Default constructor.
     */
    public ReportBase() {
        // Each report instance gets its own A4 Document, so one instance produces one PDF.
        this.document = new Document(PageSize.A4);
    }

    /**
     * Busca la ubicación del programa Acrobat Reader
     * en los directorios habituales de las instalaciones de Windows
     * @return (String con la ubicación del programa Acrobat Reader)
     */
    public static String findAcrobatPath()
    {
        // The eight directories are searched in a fixed order and the first hit wins: Archivos de
        // Programa\Adobe, Program Files\Adobe, Archivos de Programa, Program Files, then the same
        // four under the (x86) names.
        File  AdobeDir = new File ("C:\\Archivos de Programa\\Adobe");
        File  ProgramDir = new File ("C:\\Archivos de Programa");
        File  ProgramDir2 = new File ("C:\\Program Files");
        File  ProgramDir3 = new File ("C:\\Program Files\\Adobe");
        File  ProgramDir4 = new File ("C:\\Archivos de Programa (x86)\\Adobe");
        File  ProgramDir5 = new File ("C:\\Archivos de Programa (x86)");
        File  ProgramDir6 = new File ("C:\\Program Files (x86)");
        File  ProgramDir7 = new File ("C:\\Program Files (x86)\\Adobe");
        

        // FileListing.fileName is static shared state, so it must be set immediately before each
        // findFiles call. A FileNotFoundException only skips to the next directory.
        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat

            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(AdobeDir);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(AdobeDir);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            if (results.size() != 0) {
                // Only the first match is returned, so the order of the list returned by findFiles
                // decides which executable is chosen.
                return ((File)results.get(0)).getAbsolutePath();
            }
        }
        catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado");
            e.printStackTrace();
        }
        
        /* Buscando en Program Files/Adobe */
        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat

            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(ProgramDir3);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(ProgramDir3);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            if (results.size() != 0) {
                return ((File)results.get(0)).getAbsolutePath();
            }
        }
        catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado");
            e.printStackTrace();
        }
        

        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat
            
            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(ProgramDir);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(ProgramDir);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            if (results.size() != 0) {
                return ((File)results.get(0)).getAbsolutePath();
            }
        }  catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado");
            e.printStackTrace();
        }

        

        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat
            
            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(ProgramDir2);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(ProgramDir2);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            if (results.size() != 0) {
                return ((File)results.get(0)).getAbsolutePath();
            }
        }  catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado2");
            e.printStackTrace();
        }
        
        
        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat
            
            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(ProgramDir4);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(ProgramDir4);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            if (results.size() != 0) {
                return ((File)results.get(0)).getAbsolutePath();
            }
        }
        catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado");
            e.printStackTrace();
        }
        
        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat
            
            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(ProgramDir5);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(ProgramDir5);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            if (results.size() != 0) {
                return ((File)results.get(0)).getAbsolutePath();
            }
        }
        catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado");
            e.printStackTrace();
        }

        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat
            
            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(ProgramDir6);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(ProgramDir6);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            if (results.size() != 0) {
                return ((File)results.get(0)).getAbsolutePath();
            }
        }
        catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado");
            e.printStackTrace();
        }

        try {

            // Primero buscamos Acrobat Reader y, si no está, la versión completa de Acrobat
            
            FileListing.fileName = "AcroRd32.exe";
            List<File> results = FileListing.findFiles(ProgramDir7);
            if (results.size() == 0) {
                FileListing.fileName = "Acrobat.exe";
                results = FileListing.findFiles(ProgramDir7);
            }
            System.out.println(new StringBuilder("Archivos encontrados: ").append(results.size()).toString());
            // In the last directory an empty result ends the search with "" instead of falling
            // through.
            if (results.size() == 0)
                return "";
            return ((File)results.get(0)).getAbsolutePath();
        }
        catch (FileNotFoundException e) {
            System.out.println("Fichero no encontrado2");
            e.printStackTrace();
        }
        // Reached only when the last directory throws. Callers must treat "" as "no viewer found".
        return "";
    }

    /**
     * Invokes the default handler assigned to the PDF MIME type.
     */
    public static void openFile(String path) throws IOException {
        // Opens the file with the desktop's default handler for its type.
        File file;
        try
        {
            file = new File(path);
            logger.info(new StringBuilder("Antes de conseguir el lector. Path = ").append(file).toString());
            // Desktop.getDesktop() fails where no desktop is supported, and open rejects a missing
            // file with IllegalArgumentException. Both land in the generic catch below and are
            // only logged, so the caller sees no error.
            Desktop.getDesktop().open(file);
            logger.info(new StringBuilder("Despues de conseguir el lector. Path = ").append(file).toString());
        }
        catch (IOException ioe) {
            logger.info(new StringBuilder("IOExcepcion ioe = ").append(ioe.getMessage()).toString());
            ioe.printStackTrace();
            // Only IOException (no associated application, or launch failure) reaches the caller,
            // where ModelExporter.exportXml maps it to a return code.
            throw ioe;
        } catch (Exception ex) {
            logger.info(new StringBuilder("Excepcion ex = ").append(ex.getMessage()).toString());
            ex.printStackTrace();
        }
    }
    
}
