package art.library.interfaces;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSpinner;
import art.library.gui.flat.FlatWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import javax.swing.JPanel;

public interface IFlatAsyncInit 
{
    public Component getPanelContent();

    /**
     * Shows a spinning placeholder at once, builds the content on a pool thread, then swaps it in
     * and disposes the spinner. getPanelContent and finishedLoading run off the event dispatch
     * thread, but for a window shown before its content came: it takes its content on the event
     * thread and tells the listeners the content added of its showing.
     */
    public default CompletableFuture buildContentAsync() {
        //First create a spinner
        if (!(this instanceof Container)){
            // Only Swing containers can host the spinner and content, so any other implementer
            // fails immediately.
            throw new Error("IAsyncInit interface error, class doesn't inherit from container");
        }
        
        Container com = Container.class.cast(this);
        FlatSpinner spinner = new FlatSpinner();
        spinner.setPreferredSize(new Dimension(96, 96));
        spinner.startSpinning();

        //Then set it in the container
        if(com instanceof FlatWindow){
            try {
                removeContentFromWindowComponent();
                FlatPanel panel = new FlatPanel();
                panel.setLayout(new GridBagLayout());
                panel.add(spinner, new GridBagConstraints());
                this.setContentToWindowComponent(panel);
            } catch (Exception ex) { }
        }else if(com instanceof Container){
            com.removeAll();
            com.setLayout(new GridBagLayout());
            com.add(spinner, new GridBagConstraints());
        }
        com.repaint();
        
        //Load it async
        List<ComponentListener> listeners = Arrays.asList(com.getComponentListeners());
        return CompletableFuture.supplyAsync(this::getPanelContent).thenAccept(c -> {
            boolean shown = (com instanceof FlatWindow) && ((FlatWindow) com).isShown();
            Runnable in = () -> {
                finishedLoading(c);
                if (shown) tellShown(listeners);
            };
            // A shown window takes its content and tells it of its showing in one turn of the event
            // thread, before anything can be chosen in it.
            if (!shown || EventQueue.isDispatchThread()) {
                in.run();
            } else {
                try {
                    EventQueue.invokeAndWait(in);
                } catch (Exception ex) {
                    throw new CompletionException(ex);
                }
            }
        }).thenRun(spinner::dispose);
    }

    /**
     * Tells the component listeners added since listeners that the window shows, as its showing
     * came before them; nothing once it no longer shows.
     */
    public default void tellShown(List<ComponentListener> listeners) {
        Component com = (Component) this;
        if (!com.isShowing()) return;
        for (ComponentListener listener : com.getComponentListeners()) {
            if (!listeners.contains(listener)) listener.componentShown(new ComponentEvent(com, ComponentEvent.COMPONENT_SHOWN));
        }
    }

    /**
     * Same sequence as buildContentAsync without a spinner; getPanelContent blocks the calling
     * thread.
     */
    public default void buildContentSync() {
        if (!(this instanceof Container)){
            throw new Error("IAsyncInit interface error, class doesn't inherit from container");
        }
        
        Container com = Container.class.cast(this);

        //Clear the container
        if(com instanceof FlatWindow){
            try {
                removeContentFromWindowComponent();
            } catch (Exception ex) { }
        }else if(com instanceof Container){
            com.removeAll();
            com.setLayout(new GridBagLayout());
        }
        com.repaint();
        
        //Load it synchronously
        finishedLoading(this.getPanelContent());
    }

    /**
     * Removes only the centre component of the window's inner panel, keeping any other parts of
     * the window; all failures are swallowed.
     */
    public default void removeContentFromWindowComponent(){
        if(this instanceof FlatWindow){
            try {
                Container con = this.getContainerPanel(FlatWindow.class.cast(this));
                BorderLayout layout = (BorderLayout) con.getLayout();
                // Assumes the inner panel uses BorderLayout; any other layout makes the cast fail
                // silently and nothing is removed.
                con.remove(layout.getLayoutComponent(BorderLayout.CENTER));
                con.revalidate();
                con.repaint();
            } catch (Exception ex) { }
        }
    }
    
    public default void setContentToWindowComponent(JPanel panel){
        if(this instanceof FlatWindow){
            try {
                Container con = this.getContainerPanel(FlatWindow.class.cast(this));
                con.add(panel, BorderLayout.CENTER);
                con.revalidate();
                con.repaint();
            } catch (Exception ex) { }
        }
    }

    /**
     * Reads the private field jPanelContent through reflection; renaming that field in FlatWindow
     * breaks window content handling at run time.
     */
    public default Container getContainerPanel(FlatWindow window) throws Exception
    {
        Field panelContainer = FlatWindow.class.getDeclaredField("jPanelContent");
        panelContainer.setAccessible(true);
        return (Container) panelContainer.get(window);
    }

    /**
     * A JPanel goes straight to setContent; any other component is wrapped in a FlatPanel first so
     * it can fill the centre slot.
     */
    public default void finishedLoading(Component childCom) {
        Container com = Container.class.cast(this);

        if(com instanceof FlatWindow){
            this.removeContentFromWindowComponent();
            FlatWindow window = FlatWindow.class.cast(com);
            if(childCom instanceof JPanel){
                window.setContent((JPanel)childCom);
            }else{
                try {
                    FlatPanel panel = new FlatPanel();
                    panel.setLayout(new BorderLayout());
                    panel.add(childCom, BorderLayout.CENTER);
                    this.setContentToWindowComponent(panel);
                } catch (Exception ex) { }
            }
        }else{
            com.removeAll();
            com.setLayout(new BorderLayout());
            com.add(childCom, BorderLayout.CENTER);
            childCom.repaint();
            com.revalidate();
            com.repaint();
        }
        com.repaint();
    }
}
