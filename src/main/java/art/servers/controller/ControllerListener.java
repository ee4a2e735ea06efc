/*
 * Runs a TCP server thread that accepts client sockets and gives each one its own Connection
 * thread, which reads remote-call requests and writes replies. Each request is a UTF method name,
 * a UTF parameter class name, and a length-prefixed byte block, which the listen overloads turn
 * into a reflective call on the ListenerImplementation object. The list of live connections is
 * shared between the accept loop and the connection threads and guarded by one read/write mutex.
 * Replies echo the method name, then a type name, then either length-prefixed result bytes or a
 * UTF error message.
 */
package art.servers.controller;

import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.utils.synchro.Mutex;
import art.servers.Shared;
import art.servers.configuration.ConfigurationListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Controlador del servidor
 */
public class ControllerListener extends Controller {
    private ConfigurationListener configuration;
    private ServerSocket serverSocket;
    /**
     * Holds every open Connection; additions and removals happen under the write lock, and
     * iteration under the read lock.
     */
    private List<Connection> lconnection=new ArrayList<Connection>();
    private ListenerImplementation implementation=null;		
    private Mutex mutex=new Mutex();
    private String name=null;
    
    /** Constructor */
    public ControllerListener(ConfigurationListener configuration) {
        // The name, configuration and implementation must be set before start(), because run()
        // begins on the new thread at once and reads them.
        name=Shared.getMessage("Controller listener");
        this.configuration = configuration;
        this.implementation = new ListenerImplementation();
        super.setName(name);
        super.start();
    }

    /** Devuelve el objeto ListenerImplementation */
    public ListenerImplementation getListenerImplementation() {
        return this.implementation;
    }
    /**
     * Each request reads this field when it runs, so a replacement takes effect for the next call
     * on every open connection.
     */
    public void setListenerImplementation(ListenerImplementation implementation) {
        this.implementation=implementation;
    }
    
    public void run() {
        Shared.traceInformation(name,"Starting");
        Socket socket = null;
        // While the server is disabled, the loop accepts nothing and interrupts every connection
        // on each pass.
        while (this.isInterrupted() == false && this.exit==false) {
            if (Shared.isServerEnabled()) {
                try {
                    this.connect();
                    // Blocks for at most configuration.timeout milliseconds; a timeout throws, and
                    // the catch below closes the server socket, so the next pass opens it again.
                    socket = this.serverSocket.accept();
                    mutex.lockWrite();
                    try {
                        // With connections = 10, a new socket is still accepted while the list
                        // holds 10 and refused once it holds 11; any negative limit refuses every
                        // socket.
                        if (this.lconnection.size() > configuration.connections || configuration.connections < 0) {						
                                Shared.println(this.name, Shared.getMessage("Maximum connections reached. Disconnecting") + " " + socket.getInetAddress().getHostAddress() + ":" + socket.getPort());
                            socket.close();
                        } else {
                            Connection conexion = new Connection(socket);
                            this.lconnection.add(conexion);
                            conexion.start();
                        }
                    } finally {
                        mutex.releaseWrite();
                    }
                } catch (Exception e) {
                    // Dropping the server socket after any failure makes connect() build a fresh
                    // one on the next pass.
                    this.disconnect();
                }
            } else {
                mutex.lockRead();
                try {
                    for (Connection connection:this.lconnection) {
                        connection.interrupt();
                    }
                } finally {
                    mutex.releaseRead();
                }
            }   
        }
        Shared.traceInformation(name,"Finishing");
        this.disconnect();
    }

    /**
     * Does nothing while a server socket exists, so calling it on every loop pass costs nothing
     * until a disconnect.
     */
    private void connect() {
        if (this.serverSocket != null) return;
        this.disconnect();
        try {
            this.serverSocket = new ServerSocket(this.configuration.port);
            this.serverSocket.setSoTimeout(configuration.timeout);
            Shared.traceInformation(name, "Listening", Shared.getMessage("Port") + " = " + this.configuration.port);
        } catch (Exception e) {
            Shared.traceError(name, "Listening", Shared.getMessage("Port") + " = " + this.configuration.port, e);
            try {
                // After a bind failure it waits 60000 ms, which is one minute, before the loop
                // retries, so a busy port does not cause a tight retry loop.
                super.sleep(60000);
            } catch (Exception f) {
            }
        }
    }

    private void disconnect() {
        if (this.serverSocket != null) {
            Shared.traceInformation(name, "Disconnecting");
            try {
                this.serverSocket.close();
            } catch (Exception e) {
            }
            this.serverSocket = null;
        }
    }
    
    private class Connection extends Thread {
        private String address;
        private String name;
        private Socket socket;

        public Connection(Socket socket) 
        throws SocketException {
            this.address = socket.getInetAddress().getHostAddress();
            this.name = this.address.toString() + ":" + socket.getPort();
            this.socket=socket;
            // A timeout of 0 makes reads wait without limit, so the interrupt flag is only checked
            // between requests.
            this.socket.setSoTimeout(0);
            super.setName("Connection "+name);
        }
        
        @Override
        public void run() {				
            try {			
                DataInputStream dis=new DataInputStream(this.socket.getInputStream());
                DataOutputStream dos=new DataOutputStream(this.socket.getOutputStream());
                // Any read or protocol failure, including the client closing its end, leaves this
                // loop through the catch and always reaches close().
                while (this.isInterrupted()==false && exit==false) {
                    listen(dis, dos);
                }
            } catch (Exception e) {
            }
            this.close();
        }
        
        /**
         * Removing itself from the shared list under the write lock frees a slot for the accept
         * loop's limit check.
         */
        private void close() {
            try {
                this.socket.close();
            } catch (Exception e) { 
            }
            mutex.lockWrite();
            lconnection.remove(this);
            mutex.releaseWrite();
        }
    }

    /**
     * The byte count comes from a 4-byte int sent before the data, and readNBytes may return fewer
     * bytes if the stream ends early.
     */
    private void listen(DataInputStream dis, DataOutputStream dos) throws Exception {
        // Get method name
        String methodName=dis.readUTF();
        // Get class name of param
        String classParam=dis.readUTF();
        // Get params
        byte data[]=dis.readNBytes(dis.readInt());
        // Process listen
        listen(methodName,classParam,data,dos);
    }
    
    @SuppressWarnings("unused")
    private void listen(String name,DataInputStream dis, DataOutputStream dos) throws Exception {
        // Get method name
        String methodName=dis.readUTF();
        // Get class name of param
        String classParam=dis.readUTF();
        // Get params
        byte data[]=dis.readNBytes(dis.readInt());
        // Process listen
        listen(methodName,classParam,data,dos);
    }
    
    /**
     * A non-empty classParam selects a one-argument method matched by parameter type name, and an
     * empty one selects the public no-argument method.
     */
    private void listen(String methodName,String classParam,byte[] data,DataOutputStream dos) throws Exception {
        Object result=null;
        try {
            Method method=null;
            if (classParam.length()>0) {
                // Get method to execute
                method=findMethod(methodName,classParam);
                // Decompress param object
                Object objectParam=Serialization.decompress(method.getParameterTypes()[0],data);
                // Run
                result=method.invoke(implementation,objectParam); 
            } else {
                // Get method to execute
                method=implementation.getClass().getMethod(methodName);
                // getMethod also finds methods inherited from Object, such as hashCode or
                // getClass, so these are reported as missing instead of being called.
                if (method.getDeclaringClass()==Object.class) {
                    throw new NoSuchMethodException(methodName);
                }
                // Run
                result=method.invoke(implementation);
            }
            // Write answer
            if (result!=null) {
                // Serialize object
                dos.writeUTF(methodName);
                // The runtime class of the result is sent, which may be a subclass of the declared
                // return type.
                dos.writeUTF(result.getClass().getName());
                byte resultData[]=Serialization.compress(result);
                dos.writeInt(resultData.length);
                dos.write(resultData);
                dos.flush();
            } else if (method.getReturnType()==void.class) {
                // Serialize object
                dos.writeUTF(methodName);
                // A void method is answered with the type name "void" and a zero length, so the
                // client can tell it apart from a failure.
                dos.writeUTF(void.class.getName());
                Serialization.compress(result);
                dos.writeInt(0);			
                dos.flush();
            } else {
                // A non-void method that returned null gets an error reply, with a UTF message in
                // place of the length and bytes.
                SerializationException exception=new SerializationException("Return type null");
                dos.writeUTF(methodName);
                dos.writeUTF(exception.getClass().getName());
                dos.writeUTF(exception.getMessage());
                dos.flush();
            }
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the called method arrive wrapped; a SerializationException
            // cause is passed on as is, and any other cause is sent as its toString(), which holds
            // its class name and message.
            SerializationException exception=null;
            if (e.getCause() instanceof SerializationException) {
                exception=(SerializationException)e.getCause();
            } else {
                exception=new SerializationException(e.getCause().toString());
            }
            dos.writeUTF(methodName);
            dos.writeUTF(exception.getClass().getName());
            // The stack message is preferred when it is not empty; otherwise the plain message is
            // sent.
            if (exception.getStackMessage().length()>0) {
                dos.writeUTF(exception.getStackMessage());
            } else {
                dos.writeUTF(exception.getMessage());
            }
            dos.flush();				
        } catch (NoSuchMethodException e) {
            SerializationException exception=new SerializationException("Method does not exists");
            dos.writeUTF(methodName);
            dos.writeUTF(exception.getClass().getName());
            dos.writeUTF(exception.getMessage());
            dos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Errors other than the two handled above, such as bad parameter bytes, send no reply
            // and end the connection's loop.
            throw new SerializationException(e.getMessage());
        }
    }

    /**
     * Matches public methods, inherited ones included, and requires exactly one non-primitive
     * parameter whose fully qualified class name equals classParam; the first match in
     * getMethods() order wins.
     */
    private Method findMethod(String methodName,String classParam) throws NoSuchMethodException {
        for (Method method:implementation.getClass().getMethods()) {
            if (method.getName().equals(methodName)
                    && method.getDeclaringClass()!=Object.class
                    && method.getParameterTypes().length==1
                    && !method.getParameterTypes()[0].isPrimitive()
                    && method.getParameterTypes()[0].getName().equals(classParam)) {
                return method;
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    @SuppressWarnings("unused")
    private int getConnections(String address) {
        // Counts the open connections whose remote host string equals address, holding the read
        // lock so the list cannot change during the count.
        int i=0;
        mutex.lockRead();
        try {
            for (Connection conexion:this.lconnection) {
                try {
                    if (conexion.address.equals(address)) {
                        i++;
                    }
                } catch (Exception e) {
                }
            }
        } finally {
            mutex.releaseRead();
        }
        return i;
    }
}
