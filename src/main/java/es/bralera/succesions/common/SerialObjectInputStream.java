package es.bralera.succesions.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * ObjectInputStream propio para deserializar los objetos de la aplicación.
 */
public final class SerialObjectInputStream extends ObjectInputStream {
 
    /**
     * Reads from the given stream and behaves like a plain ObjectInputStream.
     */
    public SerialObjectInputStream(InputStream in) throws IOException  {

        super(in);
    }
    
    protected SerialObjectInputStream() throws IOException {

        super();
    }
}
