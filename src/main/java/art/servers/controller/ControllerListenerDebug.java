/*
 * Serves as a debug output hub: println fans each message out to every connected debug client,
 * optionally stores Trace objects in the historical database and the application's realtime state,
 * prints them in colour on the console and passes them to the window. As a thread, run opens the
 * configured port, accepts clients and admits those that pass the allowed-address and
 * maximum-connection checks. Each admitted client gets a DebugConnection thread that drains its
 * own queue to the socket and unregisters itself when interrupted or when writing fails. The
 * connection list is shared between println and these threads under a read/write mutex.
 */
package art.servers.controller;

import art.library.model.devices.application.ApplicationRealtime;
import art.library.model.transactions.traces.Note;
import art.library.model.transactions.traces.Trace;
import art.library.model.transactions.traces.TracePersistance;
import art.library.persistence.Persistence;
import art.library.utils.synchro.Mutex;
import art.servers.Shared;
import art.servers.configuration.ConfigurationListenerDEBUG;

import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Servidor debug
 */
public class ControllerListenerDebug extends Thread {
    /**
     * Type codes compared against Trace.type and Note.type to pick the value colour; type 4 is
     * also handled, printed green, without a named constant.
     */
    public static final int TYPE_INFORMATION=1;
    public static final int TYPE_WARNING=2;
    public static final int TYPE_ERROR=3;
    /**
     * ANSI escape sequences that set a foreground colour over a black background.
     */
    private static String COLOR_BLACK = "\033[0;30;40m";
    private static String COLOR_RED = "\033[0;31;40m";
    private static String COLOR_GREEN = "\033[0;32;40m";
    private static String COLOR_YELLOW = "\033[0;33;40m";
    private static String COLOR_BLUE = "\033[0;34;40m";
    private static String COLOR_MAGENTA = "\033[0;35;40m";
    private static String COLOR_CYAN = "\033[0;36;40m";
    private static String COLOR_WHITE = "\033[0;37;40m";
    /**
     * Thread name from the localized message, reused as the source of this listener's own traces.
     */
    private String name=null;
    /**
     * Guards lconnection: println takes the read side to fan out, addConnection and
     * removeConnection take the write side.
     */
    private Mutex mutexConnection = new Mutex();
    /**
     * Serializes console printing so concurrent println callers don't interleave their multi-line
     * blocks on System.out.
     */
    private Mutex mutexPrint=new Mutex();
    /**
     * Created lazily in run; if creation fails it stays null and is retried on the next pass.
     */
    private ServerSocket serverSocket=null;
    private List<DebugConnection> lconnection=new ArrayList<DebugConnection>();
    private ConfigurationListenerDEBUG configuration=null;
        
    /** Constructor */
    public ControllerListenerDebug(ConfigurationListenerDEBUG configuration) {
        // Supplies the port, maximumConnections and the allowed-address check used by run and
        // connection.
        this.configuration=configuration;
        this.name = Shared.getMessage("Listener DEBUG");
        super.setName(this.name);
    }
    
    /** 
        Ecribir un mensaje en consola 
        @param object Mensaje a escribir en consola
        @param save Si se desea guardar información en base de datos
    */
    public void println(Object object,boolean save) {
        // The read lock lets several callers fan out at once while blocking clients from being
        // added or removed mid-iteration.
        mutexConnection.lockRead();
        try {
            // The message is only queued here and written later by each client's own thread, so a
            // slow client doesn't hold up the caller.
            for (DebugConnection connection:lconnection) {
                connection.addMessage(object);
            }
        } catch (Exception e) {
            
        }
        // Released outside the try so an exception from addMessage still frees the lock.
        mutexConnection.releaseRead();
        
        // Guardar en base de datos
        if (save && Shared.controllerDatabase!=null && object instanceof Trace) {
            Trace trace=(Trace)object;
            try {
                if (trace.username==null) {
                    // This changes the caller's Trace, so the console and window also show "-" as
                    // the user.
                    trace.username="-";
                }
                // Queued asynchronously on the first historical persistence, so println doesn't
                // wait for the database write.
                TracePersistance tracePersistance=new TracePersistance(trace);
                ((Persistence)Shared.controllerDatabase.getHistoricalPersistance().get(0)).addObject_asynchronous(tracePersistance);

                // Guardar en modo tiempo real
                ApplicationRealtime realtime=(ApplicationRealtime)Shared.controllerStatus.getApplication().getDeviceRealtime();
                // Any exception in storing is printed and doesn't stop the console and window
                // output below.
                realtime.addTrace(trace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mutexPrint.lockWrite();
        print(object, System.out);
        mutexPrint.releaseWrite();
        
        // Imprimir en la ventana
        if (Shared.window!=null) {
            // Forwarded to the window whether or not it was saved.
            Shared.window.addTrace(object);
        }
    }

    /**
     * COLOR_1 colours labels and timestamps, COLOR_2 the values; both start black on System.out
     * and white on any other stream. Objects that are neither Trace nor Note print nothing.
     */
    private void print(Object object, PrintStream out) {
        String COLOR_1=COLOR_BLACK;
        String COLOR_2=COLOR_BLACK;
        if (out!=System.out) {
            COLOR_1=COLOR_WHITE;
            COLOR_2=COLOR_WHITE;
        }
        // Mensaje info
        if (object instanceof Trace) {
            Trace trace=(Trace)object;
            // Elegir color
            switch (trace.type) {
                case ControllerListenerDebug.TYPE_ERROR:{
                    COLOR_2=COLOR_RED;
                    break;
                }
                case ControllerListenerDebug.TYPE_WARNING:{
                    COLOR_2=COLOR_YELLOW;
                    break;
                }
                case ControllerListenerDebug.TYPE_INFORMATION:{
                    COLOR_2=COLOR_CYAN;
                    break;
                }
                case 4:{
                    COLOR_2=COLOR_GREEN;
                    break;
                }
            }
            // Imprimir
            print(trace,COLOR_1,COLOR_2,out);
        // Mensaje tipo nota
        } else if (object instanceof Note) {
            Note note=(Note)object;			
            switch (note.type) {
                case ControllerListenerDebug.TYPE_ERROR:{
                    COLOR_2=COLOR_RED;
                    break;
                }
                case ControllerListenerDebug.TYPE_WARNING:{
                    COLOR_2=COLOR_YELLOW;
                    break;
                }
                case ControllerListenerDebug.TYPE_INFORMATION:{
                    COLOR_2=COLOR_CYAN;
                    break;
                }
                case 4:{
                    COLOR_2=COLOR_GREEN;
                    break;
                }
            }		
            // Imprimir
            System.out.print(COLOR_1);
            print(note,COLOR_1,COLOR_2,out);
        }
    }
    
    /**
     * Prints a timestamp line, an opening brace, one tab-indented "Label : value" line per
     * non-null field in fixed order, then a closing brace and a blank line.
     */
    private void print(Trace trace, String COLOR_1, String COLOR_2, PrintStream out) {
        // The pattern is looked up through Shared.getMessage; a new SimpleDateFormat per call
        // keeps this non-thread-safe formatter from being shared by the console and client
        // threads.
        SimpleDateFormat sdf=new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy HH:mm:ss.SSS"));
        out.println(COLOR_1 + sdf.format(trace.timestamp) + " : ");
        out.print("{");
        // Source computer
        if (trace.sourceComputer != null) {
            out.print("\r\n\t" + COLOR_1 + "Source computer : " + COLOR_2 + trace.sourceComputer);
        }
        // Destination computer
        if (trace.destinationComputer != null) {
            out.print("\r\n\t" + COLOR_1 + "Destination computer : " + COLOR_2 + trace.destinationComputer);
        }
        // User
        if (trace.username != null) {
            out.print("\r\n\t" + COLOR_1 + "User : " + COLOR_2 + trace.username);
        }
        // Profile
        if (trace.profile != null) {
            out.print("\r\n\t" + COLOR_1 + "Profile : " + COLOR_2 + trace.profile);
        }
        // Application
        if (trace.application != null) {
            out.print("\r\n\t" + COLOR_1 + "Application : " + COLOR_2 + trace.application);
        }
        // Service
        if (trace.service != null) {
            out.print("\r\n\t" + COLOR_1 + "Service : " + COLOR_2 + trace.service);
        }
        // Action
        if (trace.action != null) {
            out.print("\r\n\t" + COLOR_1 + "Action : " + COLOR_2 + trace.action);
        }
        // Resource
        if (trace.resource != null) {
            out.print("\r\n\t" + COLOR_1 + "Resource : " + COLOR_2 + trace.resource);
        }
        // Result
        if (trace.result != null) {
            out.print("\r\n\t" + COLOR_1 + "Result : " + COLOR_2 + trace.result);
        }
        // Stack
        if (trace.stack != null) {
            out.print("\r\n\t" + COLOR_1 + "Stack : " + COLOR_2 + trace.stack);
        }
        // Ends in COLOR_1 so following output doesn't keep the value colour.
        out.print(COLOR_1 + "\r\n}\r\n\r\n");
    }
    
    /**
     * Notes print on one line: timestamp in COLOR_1, message in COLOR_2.
     */
    private void print(Note note, String COLOR_1, String COLOR_2, PrintStream out) {
        SimpleDateFormat sdf=new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy HH:mm:ss.SSS"));				
        out.println(COLOR_1 + sdf.format(note.timestamp) + " : " + COLOR_2 + note.message);
    }

    /**
     * Loops until interrupted; any failure, such as the port being busy or accept failing, waits
     * 100 ms and retries.
     */
    public void run() {		
        Shared.traceInformation(this.name, "Starting");
        Socket clientSocket=null;
        while (this.isInterrupted()==false) {							
            try {
                if (this.serverSocket==null) {
                    this.serverSocket=new ServerSocket(configuration.port);
                    // A timeout of 0 makes accept block indefinitely.
                    this.serverSocket.setSoTimeout(0);
                }
                clientSocket=this.serverSocket.accept();				
                // Handled on this thread: the socket is either handed to a new DebugConnection or
                // closed.
                this.connection(clientSocket);
            } catch (Exception e) {
                // Esperar antes de reintentar
                try {
                    super.sleep(100);
                } catch (Exception f) {
                    
                }
            }
        }
        Shared.traceInformation(this.name, "Finishing");
    }	
    
    private void connection(Socket clientSocket) {
        try {
            // Two gates: the address must pass configuration.allowed and the current count must be
            // below maximumConnections; with a maximum of 2 and two clients open, a third is
            // traced as an error and closed.
            if (this.configuration.allowed(clientSocket.getInetAddress().getHostAddress())) {
                // Numero de conexiones
                if (this.lconnection.size()<this.configuration.maximumConnections) {
                    // Instanciar nueva conexion
                    DebugConnection connection=new DebugConnection(clientSocket);
                    // Agregar conexion
                    this.addConnection(connection);
                    connection.start();
                    // Returning skips the close below; the socket now belongs to the
                    // DebugConnection thread.
                    return;
                } else {
                    Shared.traceError(this.name, "Connecting", Shared.getMessage("Connection rejected due too many connections"), "");
                }
            } else {			
                Shared.traceWarning(this.name, "Connecting", clientSocket.getInetAddress().getHostAddress(), Shared.getMessage("Connection rejected due too many connections"));				
            }
        } catch (Exception e) {
            
        }
        // Cerrar conexion
        try {
            // Reached for rejected clients and whenever a step above throws.
            clientSocket.close();
        } catch (Exception e) {
            
        }
    }

    private void addConnection(DebugConnection connection) 
    throws Exception {
        this.mutexConnection.lockWrite();
        try {
            this.lconnection.add(connection);			
        } catch (Exception e) {			
        }
        this.mutexConnection.releaseWrite();
    }

    /**
     * Called from DebugConnection.close; removing a connection no longer in the list leaves it
     * unchanged.
     */
    private void removeConnection(DebugConnection connection){
        this.mutexConnection.lockWrite();
        try {
            this.lconnection.remove(connection);
        } catch (Exception e) {			
        }
        this.mutexConnection.releaseWrite();
    }
    
    /**
     * One thread per admitted client, writing queued messages to its socket oldest first.
     */
    private class DebugConnection extends Thread {
        private Socket socket=null;
        /**
         * FIFO queue: addMessage appends under mutex and run removes index 0 under the same mutex.
         */
        public List<Object> ltrace=new ArrayList<Object>();
        public Mutex mutex=new Mutex();
        
        public DebugConnection(Socket socket) {
            this.socket=socket;
            String address = socket.getInetAddress().getHostAddress();
            // The thread is named after the client address and remote port.
            String name = address.toString() + ":" + socket.getPort();
            super.setName("DebugConnection "+name);
        }

        public void addMessage(Object object) {
            this.mutex.lockWrite();
            this.ltrace.add(object);
            this.mutex.releaseWrite();
        }
        
        @Override
        public void run() {			
            try {
                // PrintStream doesn't throw on write errors, so failures are detected through
                // checkError below.
                PrintStream out=new PrintStream(this.socket.getOutputStream());
                while(true) {
                    // Terminar bucle
                    if (this.isInterrupted()==true) {
                        this.close();
                        return;
                    // Mensajes a imprimir
                    } else if (this.ltrace.size()>0) {
                        this.mutex.lockWrite();
                        Object object=this.ltrace.remove(0);
                        this.mutex.releaseWrite();
                        // Uses the same formatter as the console, with white base colours because
                        // out isn't System.out.
                        print(object, out);
                    // Esperar por mensajes nuevos
                    } else {
                        // An interrupt during the sleep throws, lands in the catch and closes the
                        // connection at the end.
                        super.sleep(100);
                    }
                    // Comprobar conexion
                    if (out.checkError()==true) {
                        this.close();
                        return;
                    }
                }
            } catch (Exception e) {
                
            }
            this.close();
        }
        
        /**
         * Each step has its own try so a failing socket close still removes the connection from
         * the list.
         */
        public void close() {
            try {
                this.socket.close();
            } catch (Exception e) {
                
            }
            try {
                removeConnection(this);
            } catch (Exception e) {
                
            }
        }
    }
}
