package es.bralera.succesions.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Busca recursivamente, dentro de un directorio, los ficheros que se llaman como fileName
 * (el ejecutable del lector de PDF).
 */
public final class FileListing {

    /** Nombre del fichero buscado; se compara sin distinguir mayusculas. */
    public static String fileName;

    private FileListing() {
    }

    /**
     * Devuelve los ficheros llamados fileName bajo el directorio, en orden de recorrido.
     * @throws FileNotFoundException si el directorio no existe o no se puede leer
     */
    public static List<File> findFiles(File startingDir) throws FileNotFoundException {
        // A null path, a missing path, a plain file or an unreadable directory all throw.
        if (startingDir == null || !startingDir.isDirectory() || !startingDir.canRead()) {
            throw new FileNotFoundException("Directorio no valido: " + startingDir);
        }
        List<File> result = new ArrayList<File>();
        collect(startingDir, result);
        return result;
    }

    private static void collect(File dir, List<File> result) {
        File[] files = dir.listFiles();
        // listFiles gives null for a directory it cannot list; that directory is passed over
        // without error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // fileName must be set first, since a null name matches nothing. Matches are found at
            // any depth.
            if (file.isFile() && file.getName().equalsIgnoreCase(fileName)) {
                result.add(file);
            }
            else if (file.isDirectory()) {
                collect(file, result);
            }
        }
    }
}
